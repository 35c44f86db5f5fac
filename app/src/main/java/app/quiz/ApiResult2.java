package app.quiz;

import androidx.annotation.Nullable;

public class ApiResult2<T> {
  public T data;
  public boolean success;
  public String message = "";

  public ApiResult2(boolean success, String message) {
    this.success = success;
    this.message = message;
  }

  public T getData() {
    return data;
  }

  public boolean isSuccess() {
    return success;
  }

  public static <T> ApiResult2<T> ofSuccess(T data) {
    return new ApiResult2<>(true, "", data);
  }

  /** A result that succeeded when there is data: the callers hand in null for an empty or failed answer. */
  public static <T> ApiResult2<T> of(T data) {
    return new ApiResult2<>(data != null, "", data);
  }

  public static <T> ApiResult2<T> ofFailure(@Nullable String message) {
    return new ApiResult2<>(false, message, null);
  }

  public ApiResult2(boolean success, String message, T data) {
    this.success = success;
    this.message = message;
    this.data = data;
  }
}
