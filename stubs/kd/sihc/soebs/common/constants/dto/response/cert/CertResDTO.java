/*
 * Stand-in for the sibling application's response: success, message and data.
 */
package kd.sihc.soebs.common.constants.dto.response.cert;

public class CertResDTO<T> {

    private final Boolean success;
    private final String message;
    private final T data;

    public CertResDTO(Boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
