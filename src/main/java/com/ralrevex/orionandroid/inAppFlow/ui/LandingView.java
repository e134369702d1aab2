package com.ralrevex.orionandroid.inAppFlow.ui;

import com.ralrevex.orionandroid.ui.startup.ILoginView;

/** The in-app landing's side of the login (ILogin): the landing fragment fills in what it shows. */
public abstract class LandingView implements ILoginView {
}
