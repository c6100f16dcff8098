/*
 * Stream step that stamps the photo data in an upload response with the absolute path of the local
 * file that was sent, then passes the response on unchanged.
 */
package app.me.presenter;

import io.reactivex.functions.Function;
import java.io.File;

import retrofit2.Response;
public final class OriginFileMapper implements Function {
    public final File file;

    public OriginFileMapper(File file) {
        this.file = file;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        File file = this.file;
        Response response = (Response) it;
        ResumeEditPresenter.attachOriginFileName(file, response);
        return response;
    }
}
