/*
 * Resumes AuthViewModel.loadOwnerIds: invokeSuspend stores its resume value in result, sets the
 * top bit of label and calls that method again with itself.
 */
package viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerIdsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthViewModel viewModel;

    public OwnerIdsContinuation(AuthViewModel authViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthViewModel.loadOwnerIds(this.viewModel, this);
    }
}
