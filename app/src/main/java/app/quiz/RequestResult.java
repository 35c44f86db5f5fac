package app.quiz;

import androidx.annotation.Nullable;

public class RequestResult<T> {
  public T data;
  public boolean success;
  public String message = "";

  public RequestResult(boolean success, String message) {
    this.success = success;
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public boolean isSuccess() {
    return success;
  }

  public static <T> RequestResult<T> ofSuccess(T data) {
    return new RequestResult<>(true, "", data);
  }

  /** A result that succeeded when there is data: the callers hand in null for an empty or failed answer. */
  public static <T> RequestResult<T> of(T data) {
    return new RequestResult<>(data != null, "", data);
  }

  public static <T> RequestResult<T> ofFailure(@Nullable String message) {
    return new RequestResult<>(false, message, null);
  }

  public RequestResult(boolean success, String message, T data) {
    this.success = success;
    this.message = message;
    this.data = data;
  }
}
