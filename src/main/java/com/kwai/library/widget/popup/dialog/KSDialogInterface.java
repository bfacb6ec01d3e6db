package com.kwai.library.widget.popup.dialog;

import android.view.View;

import java.util.List;

/**
 * Only groups the dialog callback types; final with a private constructor, so it is neither
 * instantiated nor subclassed.
 */
public final class KSDialogInterface {

    private KSDialogInterface() {

    }

    /**
     * Callback used when a simple list item is selected.
     */
    public interface ListCallback {

        /**
         * Callback used when a simple list item is selected.
         *
         * @param dialog The dialog showing the list.
         * @param itemView The itemView of the item that was clicked.
         * @param position The position of the item clicked.
         */
        void onSelection(KSDialog dialog, View itemView, int position);
    }

    /**
     * Callback used when a multi choice list item is selected.
     */
    public interface ListCallbackMultiChoice {

        /**
         * Callback used when a multi choice list item is selected.
         *
         * @param dialog The dialog showing the list.
         * @param which List of the indices of the items that are selected.
         */
        void onSelection(KSDialog dialog, List<Integer> which);
    }


    /**
     * Callback used when the dialog has input and the submits button is pressed.
     */
    public interface InputCallback {

        /**
         * Callback used when the dialog has input and the submits button is pressed.
         *
         * @param dialog The dialog that had it's input submitted.
         * @param inputView The view that was submitted.
         * @param input The text input into the view.
         */
        void onInput(KSDialog dialog, View inputView, CharSequence input);
    }

    /**
     * Callback used when a dialog button is clicked.
     */
    public interface ButtonCallback {
        /**
         * Gets only the dialog and the pressed button's view, so one callback shared by several
         * buttons tells them apart by buttonView.
         */
        void onClick(KSDialog dialog, View buttonView);
    }
}
