/*
 * Confirmation callback passed to DensityUtil.confirm; it completes the waiting UrlResolveTask by
 * running its finishResolve step.
 */
package unnamed;

final class ResolveCallback implements UpdateListener {
    final UrlResolveTask task;

    ResolveCallback(UrlResolveTask resolveTask) {
        task = resolveTask;
    }

    @Override
    public final void onConfirm() {
        task.finishResolve();
    }
}
