package androidx.fragment.app;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The album's dialog fragment: a DialogFragment that also reports cancelling to a listener set
 * from outside.
 */
public class AlbumKwaiDialogFragment extends DialogFragment {
    @Nullable
    private DialogInterface.OnCancelListener mOnCancelListener;

    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }
}
