package app.me.presenter;

import g.b.v0.o_2;

import java.io.File;

import p.r;

/**
 * Passes the upload response through unchanged after storing the local file's absolute path on it.
 */
public final class OriginFileMapper implements o_2 {
    public final File file;

    public OriginFileMapper(File file) {
        this.file = file;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        File file = this.file;
        r response = (r) it;
        ResumeEditPresenter.attachOriginFileName(file, response);
        return response;
    }
}
