/*
 * Builds a loading dialog but does not show it: the loading_dialog layout's image spins with
 * loading_animation, its text shows msg, and the dialog takes the progress_style_dialog theme. The
 * caller is left to show and dismiss it.
 */
package cn.garvovio.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvovio.lfframeset.R;

public class DialogUtil
{
    /**
     * 加载中的对话框: 一张转动的图片和提示信息
     */
    public static Dialog createLoadingDialog(Context context, String msg)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.progress_style_dialog);
        // Only dialog_view becomes the content, so it must be the layout's root; a view that
        // already has a parent cannot be set as a dialog's content.
        loadingDialog.setContentView(layout);
        return loadingDialog;
    }
}
