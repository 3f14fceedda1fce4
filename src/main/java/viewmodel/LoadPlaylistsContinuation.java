/*
 * Resumes AuthViewModel.loadPlaylists: invokeSuspend stores the value it is resumed with in
 * result, sets the top bit of label and re-enters that method with itself.
 */
package viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlaylistsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthViewModel viewModel;

    public LoadPlaylistsContinuation(AuthViewModel authViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthViewModel.loadPlaylists(this.viewModel, this);
    }
}
