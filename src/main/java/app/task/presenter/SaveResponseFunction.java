/*
 * An Rx map step that hands each retrofit Response, with the file given at construction, to
 * SubmitTaskPresenter.attachPhotoInfo and passes the same response on unchanged.
 */
package app.task.presenter;

import io.reactivex.functions.Function;

import java.io.File;

import retrofit2.Response;

public final class SaveResponseFunction implements Function {
    public final File file;

    public SaveResponseFunction(File file) {
        this.file = file;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        SubmitTaskPresenter.attachPhotoInfo(this.file, (Response) response);
        return response;
    }
}
