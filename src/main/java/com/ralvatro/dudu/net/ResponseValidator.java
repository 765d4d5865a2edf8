/*
 * Checks the status of a parsed DataBean and returns true only for "000000"; in the other cases it
 * returns false, sometimes after showing the user a message.
 */
package com.ralvatro.dudu.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ralvatro.dudu.bean.DataBean;

import java.util.ArrayList;

/*
*  Response Body 验证
*/
public class ResponseValidator {
    private static ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
    public static boolean isResponseOk(Context context, DataBean dataBean) {
        boolean ok = false;
        // A missing bean or a missing status shows the same short toast.
        if (dataBean == null) {
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
        } else if (dataBean.getStatus() == null) {
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
        } else if ("000000".equals(dataBean.getStatus())) {
            ok = true;
        } else if ("800000".equals(dataBean.getStatus())) {
            // Status "800000" shows the server's message in an alert whose only button closes it.
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setMessage(dataBean.getMessage());
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.create().show();
        }


        // Any other status returns false with no message, leaving handling to the caller.
        return ok;
    }
}
