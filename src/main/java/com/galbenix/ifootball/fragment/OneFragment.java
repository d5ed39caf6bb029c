/*
 * Renders the detail page of a social match and offers enrollment to team captains. The match is
 * read from SocialMatchDetailActivity's static fields when the fragment is constructed, so the
 * activity must set it first. onCreateView inflates the layout and calls init, which fills each
 * text view from the match, wires the charter link and labels the required-info buttons. The
 * enroll button opens a dialog whose confirm button hands the match to the team-selection screen.
 */
package com.galbenix.ifootball.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.EventCharterActivity;
import com.galbenix.ifootball.activity2.SelectSocialTeam2SocialMatchActivity;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.ui.ExpandableTextView;
import com.galbenix.ifootball.utils.UIUtils;

public class OneFragment extends Fragment {
    private TextView matchLocation;
    private TextView matchOrganizer;
    private TextView matchSiteOfActivity;
    private TextView matchTime;
    private TextView matchCompetitionSystem;
    private TextView matchMaxNum;
    private TextView matchConstitution;
    private Button enroll;

    /**
     * Collapse-state store handed to ExpandableTextView together with the activity's position when
     * the introduction is set.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

    private TextView organizer; // 组织方
    private TextView deadline; // 截止日期
    private Button btn_info1;
    private Button btn_info2;
    private Button btn_info3;
    private Button btn_info4;
    private ExpandableTextView mExpandableTextView;

    private TextView matchRealInfo; // 需要填写的真实信息

    private Button cnlbtn; // 取消
    private Button okbtn;// 报名
    private RadioButton rbtn; // 勾选框

    private TextView sysMode; // 赛制
    private TextView realName; // 真实姓名

    private String tempMatchTime;

    private Dialog dialog;

    /**
     * Captured once at construction, so a later reassignment of the activity's static fields is
     * not seen by this fragment.
     */
    private SocialMatch mSocialMatch = SocialMatchDetailActivity.socialMatch;
    private int position = SocialMatchDetailActivity.postion;

    public OneFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_page_one,
                container, false);

        init(rootView);

        Log.i("MATCH", mSocialMatch.toString());

        enroll = (Button) rootView.findViewById(R.id.enroll);

        enroll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order. A user who is not logged in only gets a toast. A
                // logged-in user whose type is "normal" and whose player is a leader gets the
                // enrollment dialog. Every other user gets a toast saying the feature is for
                // social team captains.
                if (!User.getCurrentUser().isLogin()) {
                    Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
                } else if (User.getCurrentUser().getUserType()
                        .equals("normal")
                        && User.getCurrentUser().getmPlayer().isLeader) {
                    dialog(rootView);
                } else {
                    Toast.makeText(getActivity(), "此功能仅限社会球队队长可以使用",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    private void init(View rootView) {
        matchLocation = (TextView) rootView.findViewById(R.id.location);
        matchLocation.setText(mSocialMatch.getLocation());

        matchOrganizer = (TextView) rootView.findViewById(R.id.sponsor);
        matchOrganizer.setText(mSocialMatch.getOrganizer());

        matchSiteOfActivity = (TextView) rootView.findViewById(R.id.sponsorplace);
        matchSiteOfActivity.setText(mSocialMatch.getSiteOfActivity());

        matchTime = (TextView) rootView.findViewById(R.id.timespan);
        // Each timestamp is cut at its first "T" and only the part before it is kept, so two
        // ISO-style date-times become the start date, the 到 separator, then the end date.
        tempMatchTime = mSocialMatch.getStartTime().split("T")[0] + "到"
                + mSocialMatch.getEndTime().split("T")[0];
        matchTime.setText(tempMatchTime);

        matchCompetitionSystem = (TextView) rootView.findViewById(R.id.matchformat);
        matchCompetitionSystem.setText(mSocialMatch.getCompetitionSystem());

        matchMaxNum = (TextView) rootView.findViewById(R.id.leaguerupperlimit);
        // The maximum number is shown with the 人 unit appended, so 20 becomes "20人".
        matchMaxNum.setText(mSocialMatch.getMaxNum() + "人");

        matchConstitution = (TextView) rootView.findViewById(R.id.constitution);
        matchConstitution.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        EventCharterActivity.class);
                // The charter screen receives the charter text under the "content" extra.
                intent.putExtra("content", mSocialMatch.getConstitution());
                startActivity(intent);
            }
        });

        organizer = (TextView) rootView.findViewById(R.id.organizer);
        deadline = (TextView) rootView.findViewById(R.id.deadline);
        btn_info1 = (Button) rootView.findViewById(R.id.btn_info1);
        btn_info2 = (Button) rootView.findViewById(R.id.btn_info2);
        btn_info3 = (Button) rootView.findViewById(R.id.btn_info3);
        btn_info4 = (Button) rootView.findViewById(R.id.btn_info4);
        mExpandableTextView = (ExpandableTextView) rootView
                .findViewById(R.id.expand_text_view);
        // Without an introduction, the expandable view is left as inflated.
        if (mSocialMatch.getIntroduction() != null)
            mExpandableTextView.setConvertText(mConvertTextCollapsedStatus,
                    SocialMatchDetailActivity.postion,
                    mSocialMatch.getIntroduction());

        organizer.setText(mSocialMatch.getSponsor());
        // A null deadline throws inside the try. The exception is printed, the deadline text stays
        // as inflated, and the rest of init still runs.
        try {
            deadline.setText(mSocialMatch.getDeadlineTime().split("T")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRealInfo();

    }

    /**
     * Splits the real-name information on single spaces and gives each token, in order, one of the
     * four buttons, making that button visible; buttons without a token are left untouched. For "a
     * b c", the first three buttons show a, b and c. A fifth token throws when indexing the array,
     * after the first four buttons were already set, and the catch prints it. A null string is
     * caught the same way before any button changes.
     */
    private void setRealInfo() {
        try {
            Button[] btns = { btn_info1, btn_info2, btn_info3, btn_info4 };
            String[] infos = mSocialMatch.getRealNameInformation().split(" ");

            for (int i = 0; i < infos.length; i++) {
                btns[i].setText(infos[i]);
                btns[i].setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows a new enrollment dialog on each call and rebinds the dialog fields to that
     * dialog's views, so the listeners below act on the newest one.
     */
    protected void dialog(View rootView) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.enroll_dialog_socialmatch);
        dialog.setTitle("报名须知");
        dialog.show();

        rbtn = (RadioButton) dialog.findViewById(R.id.check);

        cnlbtn = (Button) dialog.findViewById(R.id.cancelbtn);
        okbtn = (Button) dialog.findViewById(R.id.okbtn);

        // 赛制
        sysMode = (TextView) dialog.findViewById(R.id.sysMode);

        // 真实姓名
        realName = (TextView) dialog.findViewById(R.id.realName);
        // 点击取消 隐藏
        cnlbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // 报名 点击执行事件
        okbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Enrolling requires the acceptance box to be checked; otherwise a toast asks the
                // user to accept the charter and the dialog stays open. On success, the match goes
                // into the bundle under the "SocialMatch" key, which putSerializable requires to
                // be Serializable. The dialog is dismissed after the new screen is started.
                if (rbtn.isChecked()) {
                    Intent intent = new Intent(getActivity(),
                            SelectSocialTeam2SocialMatchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SocialMatch", mSocialMatch);
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "请确认接受赛事章程",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
