/*
 * Presenter for the note contract that keeps its own reference to the view alongside the one given
 * to the base presenter. The getter and setter expose that reference. The setter and constructor
 * throw on a null view through Kotlin's parameter check. The bundle argument is accepted but never
 * read.
 */
package app.jobs.presenter;

import android.os.Bundle;

import app.jobs.contract.NoteContract;
import app.countdown.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JobViewPresenterImpl extends BasePresenter<NoteContract.NoteView> implements NoteContract.NotePresenter {


    @NotNull
    public NoteContract.NoteView view2;

    @NotNull
    public final NoteContract.NoteView getView() {
        return this.view2;
    }

    public final void setView(@NotNull NoteContract.NoteView view) {
        // Kotlin's check throws for null, so the setter cannot make view2 null.
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        this.view2 = view;
    }


    public JobViewPresenterImpl(@NotNull NoteContract.NoteView view, @Nullable Bundle bd) {
        super(view);

        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view2 = view;
    }
}
