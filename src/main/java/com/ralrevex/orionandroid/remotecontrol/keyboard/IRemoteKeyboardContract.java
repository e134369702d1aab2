package com.ralrevex.orionandroid.remotecontrol.keyboard;

/**
 * The remote keyboard screen's contract: the presenter shows the keyboard, then the typing hint
 * and, where the box has them, the remote buttons; pause drops what it has not shown yet.
 */
public interface IRemoteKeyboardContract {
    interface View {
        void showKeyboard();

        void showMessage();

        void showRemoteButtons();
    }

    interface Presenter {
        void attachView(View view);

        void pause();
    }
}
