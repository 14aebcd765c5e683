// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. A call's outcome: success, or the SDK's code and its text.
package com.kakaogame;

public class KGResult<T> {

    public interface KGResultCallback<T> {
        void onResult(KGResult<T> result);
    }

    private final int code;
    private final String description;
    private final T content;

    private KGResult(int code, String description, T content) {
        this.code = code;
        this.description = description;
        this.content = content;
    }

    static <T> KGResult<T> success(T content) {
        return new KGResult<>(200, "OK", content);
    }

    static <T> KGResult<T> failure(int code, String description) {
        return new KGResult<>(code, description, null);
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return description;
    }

    public T getContent() {
        return content;
    }
}
