/*
 * Resumes AuthViewModel.applyAccessToken: invokeSuspend keeps the value it is resumed with in
 * result and re-enters that method with itself.
 */
package viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.torsalia.moozza.api.vk.model.AccessToken;

public final class AccessTokenContinuation extends ContinuationImpl {
    public AccessToken accessToken;
    public Object result;
    public int label;
    public final AuthViewModel viewModel;

    public AccessTokenContinuation(AuthViewModel authViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the top bit, so label 1 becomes -2147483647 and
        // its low bits survive.
        this.label |= Integer.MIN_VALUE;
        return AuthViewModel.applyAccessToken(this.viewModel, null, this);
    }
}
