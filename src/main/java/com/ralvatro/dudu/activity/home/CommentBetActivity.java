/*
 * Lets the user write a reply and posts it as a comment, either on a bet or on a product,
 * depending on the comment type in the intent. initData reads the ids, the type and an optional
 * parent comment, taking the parent from one of two extras chosen by type. It puts that comment's
 * nickname into the input hint. Tapping send runs submitComment, which rejects blank text, builds
 * the body for the endpoint matching the type, disables the send button and queues a POST. The
 * outcome of that POST goes to the success and error listeners. The base class ties its emoji
 * panel to the input through getEditTextId, and every click hides that panel.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseEmojiActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ToastUtils;

import java.util.HashMap;

public class CommentBetActivity extends BaseEmojiActivity implements
        View.OnClickListener {
    TextView sendButton;
    EditText commentInput;
    BattleCommentVo battleComment;
    private String betId;
    private String productId;
    private CommentBean comment = null;
    private RequestQueue requestQueue;
    /**
     * 0 replies within a bet using the CommentBean extra, 1 replies to a product using the
     * BattleCommentVo extra. It defaults to 0 when the extra is absent.
     */
    int commentType = 0;

    @Override
    public int getEditTextId() {
        // Tells the emoji base class which input receives emoji; it names the same field that
        // initData looks up as commentInput.
        return R.id.comment_editext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gcomment);
        requestQueue = RequestQueueHolder.getRequestQueue(this);
        initData();
    }

    private void initData() {
        betId = getIntent().getStringExtra("key_bet_id");
        productId = getIntent().getStringExtra("key_product_id");
        commentType = getIntent().getIntExtra("key_comment_type", 0);
        // Serializable extra used for type 0, while type 1 reads a Parcelable extra below. Either
        // may be null, which gives the generic hint and a parent id of 0 in submitComment.
        comment = (CommentBean) getIntent().getSerializableExtra(
                "key_comment");
        TextView backButton = (TextView) findTypedView(R.id.comment_back);
        backButton.setOnClickListener(this);
        sendButton = (TextView) findTypedView(R.id.send_textview);
        sendButton.setOnClickListener(this);
        commentInput = (EditText) findTypedView(R.id.comment_editext);
        battleComment = getIntent().getParcelableExtra("key_battle_comment");
        String hint;
        // Example: type 0 with a parent comment whose nickname is X gives a hint quoting X. Type 0
        // with no parent comment gives the generic hint. Type 1 follows the same rule with the
        // battle comment.
        if (commentType == 0) {
            if (comment == null) {
                hint = "回复一下Ta";
            } else {
                hint = "回复“" + comment.getNickname() + "”的评论";
            }
        } else {
            if (battleComment == null) {
                hint = "回复一下Ta";
            } else {
                hint = "回复“" + battleComment.getNickname() + "”的评论";
            }

        }

        commentInput.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        hideEmojiPanel();
        switch (v.getId()) {
            case R.id.comment_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.send_textview:
                submitComment();
                break;
        }
    }

    /**
     * synchronized only stops concurrent calls on this instance. Repeat taps are stopped instead
     * by making the send button unclickable before the request is queued.
     */
    synchronized private void submitComment() {
        // The text is trimmed, so input made only of spaces counts as empty and just shows a
        // toast.
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "评论内容不能为空");
        } else {
            progressDialog.setMessage("正在发表...");
            progressDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            String url = null;
            // Type 0 sends betid and commentId to the bet endpoint. Type 1 sends productId, a type
            // of 1 and commentid to the product endpoint. The key spelling differs between the
            // branches. Any other type leaves url null and adds only the user and content keys.
            if (commentType == 0) {
                params.put("betid", betId);
                url = "http://api.example//1.2/createComment/";
                // With no parent comment, the id sent is the Integer 0.
                params.put("commentId", comment == null ? Integer.valueOf(0) : comment.getCommentid());
            } else if (commentType == 1) {
                params.put("productId", productId);
                params.put("type", "1");
                url = "http://api.example//1.4/createComment/";
                params.put("commentid", battleComment == null ? Integer.valueOf(0) : battleComment.getCommentid());
            }
            params.put("commentsUserid", UserSession.getUserId());
            params.put("content", content);


            // Once this is false, later taps no longer reach submitComment through onClick.
            sendButton.setClickable(false);
            // RequestBodyBuilder turns the parameter map into the body, and both listeners are
            // given this activity.
            ApiJsonRequest request = new ApiJsonRequest(
                    Request.Method.POST, url,
                    new RequestBodyBuilder().buildRequest(params),
                    new CommentBetSuccessListener(this),
                    new CommentBetErrorListener(this));
            requestQueue.add(request);
        }
    }

}
