package app.net.model;

import cn.lannenia.common.net.mode.ApiResult;

/**
 * The envelope as first read from the body: data is still JSON text. Status starts at -1, so an
 * envelope without one reads as a failure.
 */
public class ApiResponse extends ApiResult<String> {
    public ApiResponse() {
        setStatus(-1);
    }
}
