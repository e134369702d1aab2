/*
 * Holds a transition callback, a fragment and a CancellationHelper; run() casts the callback to
 * FragmentCoordinator.TransitionCallback and passes it the other two through onComplete.
 */
package app.fragment.ops;

import androidx.fragment.app.Fragment;

import app.locale3.CancellationHelper;

public final class FragmentCallbackRunnable
  implements Runnable
{
  public final TransitionSupport.Callback callback;
  public final Fragment fragment;
  public final CancellationHelper transition;
  
  public FragmentCallbackRunnable(TransitionSupport.Callback paramFragmentTransitionImpl, Fragment paramFragment, CancellationHelper paramCancellationHelper)
  {
    this.callback = paramFragmentTransitionImpl;
    this.fragment = paramFragment;
    this.transition = paramCancellationHelper;
  }
  
  /**
   * The cast throws ClassCastException if the stored callback is of any other type.
   */
  @Override
  public void run()
  {
    ((FragmentCoordinator.TransitionCallback)this.callback).onComplete(this.fragment, this.transition);
  }
}
