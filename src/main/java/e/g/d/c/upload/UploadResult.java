/*
 * Outcome of an upload as an int code with an optional message or JSON payload; only code 0 counts
 * as success.
 */
package e.g.d.c.upload;

import org.json.JSONObject;

public class UploadResult {
  public JSONObject payload;
  public final int code;
  public String message;

  public UploadResult(int code) {
    this.code = code;
  }

  public UploadResult(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public UploadResult(int code, JSONObject payload) {
    this.code = code;
    this.payload = payload;
  }

  public UploadResult(int code, Throwable t) {
    this.code = code;
    // A null Throwable leaves message null.
    if (t != null) {
      this.message = t.getMessage();
    }
  }

  public boolean isSuccess() {
    return code == 0;
  }
}
