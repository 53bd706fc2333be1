/*
 * Shows one comment as a header above a paged list of its replies, and lets the user post replies,
 * delete them and like the comment. initViews reads the comment from the intent extra "comment",
 * builds the list and header, then requests page 1; the list's refresh and load-more callbacks
 * page through the same request. The shared replyTarget field decides whether the edit box is in
 * reply mode: when set, the text starts with a prefix naming that reply's author, and the text
 * watcher, delete-key handler, click handler and getComment all measure from that prefix. Network
 * results come back on the main thread and update the list, counts and header in place.
 */
package com.evrovex.aikan.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.ReplyListAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.CommentReplyEntity;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.ReplyListEntity;
import com.evrovex.aikan.event.SelectedHolder;
import com.evrovex.aikan.event.TypeHolder;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DateUtils;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.LoadingDialogUtils;
import com.evrovex.aikan.utils.NumberUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.SimpleTextWatcher;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.HintDialog;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyListActivity extends SwipeBackActivity {

	@BindView(R.id.mTitleBarNameTV)
	TextView mTitleTV;
	@BindView(R.id.mRecyclerView)
	XRecyclerView mRecyclerView;
	@BindView(R.id.mCommentET)
	EditText mCommentET;
	@BindView(R.id.mSendTV)
	TextView mSendTV;
	@BindView(R.id.mCommentLL)
	LinearLayout mCommentLL;

	/**
	 * Page to request next; starts at 1, goes back to 1 on pull-to-refresh, and steps back after a
	 * failed load-more so the same page is retried.
	 */
	private int page = 1;
	private int pageSize = 10;
	private CommentListEntity.DataBean comment;
	private ReplyListAdapter adapter;
	/**
	 * Backing list handed to the adapter through replaceItems after every change; page 1 results
	 * replace it, later pages append, and a locally posted reply goes to index 0.
	 */
	private List<ReplyListEntity.DataBean> replies = new ArrayList<>();
	/**
	 * Reply being answered, or null when the text replies to the header comment itself; onReply
	 * compares it by reference.
	 */
	private ReplyListEntity.DataBean replyTarget;
	/**
	 * Reply count label in the header, kept so that adding and deleting replies can refresh it
	 * without rebuilding the header.
	 */
	private TextView commentCountView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_comment_list;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		initTitleBar(findViewById(R.id.mTitleBarRootRL));
		comment = (CommentListEntity.DataBean) getIntent().getSerializableExtra("comment");
		mTitleTV.setText(getString(R.string.comment_reply));
		initRecyclerView();
		// initHeader must follow initRecyclerView and the read of comment above, since it uses
		// comment's fields, sets the adapter, attaches the adapter's listeners and loads the first
		// page.
		initHeader();
		initListeners();
		initKeyboardListener();
	}

	/**
	 * Lifts the comment bar by the keyboard's height through its bottom margin and drops it back
	 * to 0 when the keyboard hides; the null checks cover callbacks that arrive after the views
	 * are unbound.
	 */
	private void initKeyboardListener() {
		KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
			@Override
			public void onKeyboardShown(int keyboardHeight) {
				if (mCommentLL != null) {
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
					lp.bottomMargin = keyboardHeight;
					mCommentLL.setLayoutParams(lp);
				}
			}

			@Override
			public void onKeyboardHidden(int keyboardHeight) {
				if (mCommentLL != null) {
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
					lp.bottomMargin = 0;
					mCommentLL.setLayoutParams(lp);
				}
			}
		});
	}

	private void initListeners() {
		mCommentET.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The body limit is 50 characters on top of the reply prefix: with a 10-character
				// prefix, a 61-character text is cut to 60 and the caret moved to its end. Setting
				// the text here fires this watcher again, but the second pass is within the limit,
				// so it stops.
				int maxLength = 50;
				int prefixLength = 0;
				if (replyTarget != null) {
					maxLength += getReplyPrefix().length();
					prefixLength = getReplyPrefix().length();
				}
				String text = mCommentET.getText().toString();
				// Text exactly as long as the prefix (zero when not replying) means there is no
				// body yet, so the send label shows the inactive colour.
				if (text.length() == prefixLength) {
					mSendTV.setTextColor(getResources().getColor(R.color.item_des_color));
				} else {
					mSendTV.setTextColor(getResources().getColor(R.color.app_theme));
					if (text.length() > maxLength) {
						mCommentET.setText(text.substring(0, maxLength));
						mCommentET.setSelection(mCommentET.getText().length());
					}
				}
			}
		});
		mCommentET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false below lets the delete still reach the field after this check.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent
						.ACTION_DOWN && replyTarget != null) {
					String replyPrefix = getReplyPrefix();
					// Deleting into the reply prefix drops the reply target
					if (mCommentET.getSelectionEnd() <= replyPrefix.length() || mCommentET.getText().toString()
							.length() == replyPrefix.length()) {
						// Clearing the target makes refreshCommentText empty the whole field, not
						// just the prefix.
						replyTarget = null;
						refreshCommentText();
					}
				}
				return false;
			}
		});
		mCommentET.setOnClickListener(this::onCommentClick);
	}

	/**
	 * Keeps the caret out of the reply prefix when the field is tapped; if moving it throws, reply
	 * mode is dropped and the field emptied so prefix and text cannot disagree.
	 */
	final void onCommentClick(View view) {
		try {
			if (replyTarget != null && mCommentET.getSelectionStart() < getReplyPrefix().length()) {
				mCommentET.setSelection(getReplyPrefix().length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			replyTarget = null;
			mCommentET.setText("");
		}
	}

	private void initAdapterListener() {
		adapter.setReplyListener(new ReplyListAdapter.ReplyListener() {

			@Override
			public void onReply(ReplyListEntity.DataBean replyTo) {
				// Tapping the reply that is already targeted does nothing, so refreshCommentText
				// does not wipe the typed text.
				if (replyTarget != replyTo) {
					replyTarget = replyTo;
					refreshCommentText();
					mCommentET.requestFocus();
					CommonUtils.focusAndShowKeyboard(mCommentET);
				}
			}
		});
	}

	/**
	 * Rewrites the field from replyTarget: empty when null, otherwise just the prefix with the
	 * caret after it, so any typed body is discarded.
	 */
	private void refreshCommentText() {
		if (replyTarget == null) {
			mCommentET.setText("");
		} else {
			String replyPrefix = getReplyPrefix();
			mCommentET.setText(replyPrefix);
			mCommentET.setSelection(replyPrefix.length());
		}
	}

	private String getReplyPrefix() {
		// For a target whose memName is Ann, this gives the R.string.reply text, a space, then
		// "Ann: "; with no target it is empty, so every prefix-length check becomes 0.
		return replyTarget != null ? getString(R.string.reply) + " " + replyTarget.memName + ": " : "";
	}

	private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setLoadingMoreProgressStyle(22);
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 so that addReplies clears the old items.
				page = 1;
				loadReplies();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadReplies();
			}
		});
	}

	/**
	 * Requests one page of replies for the header comment's cid; results go to onRepliesLoaded and
	 * failures to onLoadError, both on the main thread.
	 */
	private void loadReplies() {
		Map<String, String> params = new HashMap<>();
		params.put("cid", comment.cid);
		params.put("page", page + "");
		params.put("count", pageSize + "");
		params.put("ss", ApiFactory.getSignature());
		ApiFactory.getTribeService()
		        .getReplyList(params)
		        .subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(this::onRepliesLoaded, this::onLoadError);
	}

	void onRepliesLoaded(ReplyListEntity replyListEntity) {
		// The spinner stops whatever the outcome, and only a busCode of "0" takes the items.
		mRecyclerView.refreshComplete();
		if (TextUtils.equals("0", replyListEntity.busCode)) {
			addReplies(replyListEntity.replyList);
		} else {
			// A rejected page is given back so the next load-more asks for the same page again;
			// page never drops below 1.
			if (page > 1) {
				page--;
			}
			ToastUtils.showToast(replyListEntity.busMsg);
		}
	}

	final void onLoadError(Throwable throwable) {
		if (page > 1) {
			page--;
		}
		mRecyclerView.refreshComplete();
		ToastUtils.showNoNetworkToast();
	}

	private void addReplies(List<ReplyListEntity.DataBean> replyList) {
		// A null list leaves the items and the paging as they are.
		if (replyList != null) {
			if (page == 1) {
				replies.clear();
			}
			replies.addAll(replyList);
			adapter.replaceItems(replies);
			// A short page ends paging: with pageSize 10, a page of 4 items marks the list as
			// having no more.
			if (replyList.size() < pageSize) {
				mRecyclerView.setNoMore(true);
			}
		}
	}

	private void initHeader() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.head_comment_list, null);
		ImageView headerImage = (ImageView) headerView.findViewById(R.id.iv_img);
		TextView headerName = (TextView) headerView.findViewById(R.id.tv_name);
		ImageView headerApprove = (ImageView) headerView.findViewById(R.id.iv_approve);
		TextView headerApproveCount = (TextView) headerView.findViewById(R.id.tv_approve);
		commentCountView = (TextView) headerView.findViewById(R.id.tv_comment);
		TextView headerTime = (TextView) headerView.findViewById(R.id.tv_time);
		TextView headerContent = (TextView) headerView.findViewById(R.id.tv_content);
		GlideUtils.loadCircleAvatar(headerImage, comment.memImg);
		bindHeaderImage(headerImage);
		headerName.setText(comment.memName);
		updatePraiseIcon(headerApprove);
		bindPraiseClick(headerApprove, headerApproveCount);
		headerApproveCount.setText(NumberUtils.formatCount(comment.praiseNum));
		commentCountView.setText(NumberUtils.formatCount(comment.replyNum));
		headerTime.setText(DateUtils.formatDate(comment.addTime));
		headerContent.setText(comment.content);
		// The header is added before the adapter is set, and the adapter must exist before its
		// reply and delete listeners are attached just below; the first page load comes last.
		mRecyclerView.addHeaderView(headerView);
		adapter = new ReplyListAdapter(this);
		mRecyclerView.setAdapter(adapter);
		initAdapterListener();
		initDeleteListener();
		loadReplies();
	}

	private void initDeleteListener() {
		adapter.setDeleteListener(new ReplyListAdapter.ReplyDeleteListener() {
			@Override
			public void onDelete(final ReplyListEntity.DataBean reply) {
				new HintDialog(ReplyListActivity.this, getString(R.string.is_delete),
				        null, new HintDialog.ConfirmListener() {
							@Override
							public void confirm() {
								deleteReply(reply);
							}
						});
			}
		});
	}

	private void deleteReply(final ReplyListEntity.DataBean reply) {
		Map<String, String> params = new HashMap<>();
		params.put("rid", reply.rid);
		params.put("ss", ApiFactory.getSignature());
		// The loading dialog is passed to both result handlers, so it is dismissed on success and
		// on failure.
		AlertDialog progressDialog = LoadingDialogUtils.showDefaultLoadingDialog(this);
		ApiFactory.getTribeService()
		        .deleteReply(params)
		        .subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(emptyEntity -> onDeleteSuccess(progressDialog, reply, emptyEntity),
		                throwable -> onDeleteError(progressDialog, throwable));
	}

	void onDeleteSuccess(AlertDialog progressDialog, ReplyListEntity.DataBean reply, EmptyEntity emptyEntity) {
		progressDialog.dismiss();
		// A busCode other than "0" shows the server message and leaves the list and the count
		// unchanged.
		if (!TextUtils.equals("0", emptyEntity.busCode)) {
			ToastUtils.showToast(emptyEntity.busMsg);
			return;
		}
		replies.remove(reply);
		adapter.replaceItems(replies);
		// The count drops by one and is floored at 0 after the bus event is posted, so a count
		// that was already 0 shows 0 rather than -1.
		comment.replyNum--;
		RxBus.getInstance().post(new TypeHolder(2));
		if (comment.replyNum < 0) {
			comment.replyNum = 0;
		}
		commentCountView.setText(NumberUtils.formatCount(comment.replyNum));
		ToastUtils.showToast(getString(R.string.delete_success));
	}

	static void onDeleteError(AlertDialog progressDialog, Throwable throwable) {
		progressDialog.dismiss();
		ToastUtils.showNoNetworkToast();
	}

	private void bindHeaderImage(ImageView headerImage) {
	}

	private void bindPraiseClick(final ImageView headerApprove, final TextView headerApproveCount) {
		headerApprove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommonUtils.isNetworkConnected()) {
					togglePraise(headerApprove, headerApproveCount);
				} else {
					ToastUtils.showToast(getString(R.string.net_useless));
				}
			}
		});
	}

	private void togglePraise(final ImageView headerApprove, final TextView headerApproveCount) {
		// The like is applied optimistically: state, count and icon change before the request, so
		// an unliked comment with 5 likes shows 6 at once; sts sends the new state as "1" or "0".
		comment.isPraise = !comment.isPraise;
		updatePraiseCount(headerApproveCount);
		updatePraiseIcon(headerApprove);
		Map<String, String> params = new HashMap<>();
		params.put("cid", comment.cid);
		params.put("sts", comment.isPraise ? "1" : "0");
		params.put("ss", ApiFactory.getSignature());
		AlertDialog progressDialog = LoadingDialogUtils.showDefaultLoadingDialog(this);
		ApiFactory.getTribeService()
		        .praiseComment(params)
		        .subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(emptyEntity -> onPraiseSuccess(progressDialog, emptyEntity),
		                throwable -> onPraiseError(headerApproveCount, headerApprove, progressDialog, throwable));
	}

	/**
	 * Posts the new like state on RxBus and toasts which way it went.
	 */
	void onPraiseSuccess(AlertDialog progressDialog, EmptyEntity emptyEntity) {
		progressDialog.dismiss();
		RxBus.getInstance().post(new SelectedHolder(comment.isPraise));
		if (comment.isPraise) {
			ToastUtils.showToast(getString(R.string.approve_success));
		} else {
			ToastUtils.showToast(getString(R.string.cancel_approve));
		}
	}

	/**
	 * Undoes the optimistic toggle: flipping isPraise back and then calling updatePraiseCount
	 * reverses the count, so the 6 from the example returns to 5.
	 */
	final void onPraiseError(TextView headerApproveCount, ImageView headerApprove, AlertDialog progressDialog, Throwable e) {
		comment.isPraise = !comment.isPraise;
		updatePraiseCount(headerApproveCount);
		updatePraiseIcon(headerApprove);
		progressDialog.dismiss();
		ToastUtils.showNoNetworkToast();
	}

	/**
	 * Moves praiseNum by one in the direction of the current isPraise, so it must run after
	 * isPraise has been flipped.
	 */
	private void updatePraiseCount(TextView headerApproveCount) {
		if (comment.isPraise) {
			comment.praiseNum = comment.praiseNum + 1;
		} else {
			comment.praiseNum = comment.praiseNum - 1;
		}
		headerApproveCount.setText(NumberUtils.formatCount(comment.praiseNum));
	}

	private void updatePraiseIcon(ImageView headerApprove) {
		if (comment.isPraise) {
			headerApprove.setImageResource(R.drawable.ic_zanned);
		} else {
			headerApprove.setImageResource(R.drawable.ic_not_zan);
		}
	}

	@OnClick({ R.id.mBackIV, R.id.mSendTV }) public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.mBackIV:
			finish();
			break;
		case R.id.mSendTV:
			sendReply();
			break;
		}
	}

	private void sendReply() {
		// This local comment is the body without the prefix and shadows the field, hence
		// this.comment below; an empty body sends nothing.
		final String comment = getComment();
		if (comment.length() != 0) {
			AlertDialog progressDialog = LoadingDialogUtils.showDefaultLoadingDialog(this);
			Map<String, String> params = new HashMap<>();
			params.put("cid", this.comment.cid);
			params.put("content", comment);
			// repu and repn are added only in reply mode; without them the reply goes to the
			// header comment.
			if (replyTarget != null) {
				params.put("repu", replyTarget.memCode);
				params.put("repn", replyTarget.memName);
			}
			params.put("ss", ApiFactory.getSignature());
			ApiFactory.getTribeService()
			        .addReply(params)
			        .subscribeOn(Schedulers.io())
			        .observeOn(AndroidSchedulers.mainThread())
			        .subscribe(commentReplyEntity -> onReplySuccess(progressDialog, comment, commentReplyEntity),
			                throwable -> onReplyError(progressDialog, throwable));
		}
	}

	void onReplySuccess(AlertDialog progressDialog, final String comment, CommentReplyEntity commentReplyEntity) {
		progressDialog.dismiss();
		if (TextUtils.equals("0", commentReplyEntity.busCode)) {
			// A flag of 3 only shows a tip and leaves the count, the list and the text as they
			// were.
			if (commentReplyEntity.flag == 3) {
				ToastUtils.showToast(getResources().getString(R.string.comment_tip_));
			} else {
				this.comment.replyNum++;
				RxBus.getInstance().post(new TypeHolder(1));
				commentCountView.setText(NumberUtils.formatCount(this.comment.replyNum));
				// addLocalReply reads replyTarget for the prMem fields, so it must run before
				// replyTarget is cleared on the next line.
				addLocalReply(commentReplyEntity, comment);
				replyTarget = null;
				ToastUtils.showToast(getString(R.string.reply_success));
				// Emptying the field after replyTarget is cleared makes the watcher measure
				// against a zero-length prefix.
				mCommentET.setText("");
				mCommentET.clearFocus();
				CommonUtils.hideSoftInput(this);
			}
		} else {
			ToastUtils.showToast(commentReplyEntity.busMsg);
		}
	}

	static void onReplyError(AlertDialog progressDialog, Throwable throwable) {
		progressDialog.dismiss();
		ToastUtils.showNoNetworkToast();
	}

	private String getComment() {
		String content;
		try {
			String editTextContent = mCommentET.getText().toString();
			// substring throws when the text is shorter than the prefix, i.e. part of the prefix
			// was edited away; the catch then leaves reply mode, empties the field and returns an
			// empty body, which sendReply skips.
			content = editTextContent.substring(getReplyPrefix().length(), editTextContent.length());
		} catch (Exception e) {
			e.printStackTrace();
			replyTarget = null;
			refreshCommentText();
			content = "";
		}
		return content;
	}

	private void addLocalReply(CommentReplyEntity commentReplyEntity, String content) {
		// Builds the new reply locally from the response's rid and addTime plus the user's id,
		// nickname and icon from preferences (empty strings when unset), and puts it at the top so
		// it shows without a reload.
		ReplyListEntity.DataBean replyListData = new ReplyListEntity.DataBean();
		replyListData.rid = commentReplyEntity.rid;
		if (replyTarget != null) {
			replyListData.prMemCode = replyTarget.memCode;
			replyListData.prMemName = replyTarget.memName;
		}
		replyListData.addTime = commentReplyEntity.addTime;
		replyListData.memCode = PreferenceUtils.getUserId();
		replyListData.memName = (String) PreferenceUtils.get("user_nickname", "");
		replyListData.memImg = (String) PreferenceUtils.get("user_icon", "");
		replyListData.content = content;
		replies.add(0, replyListData);
		adapter.replaceItems(replies);
	}
}
