/*
 * Fills the first page of a campus match's details and starts enrollment from it. The match comes
 * from the constructor, or from CampusMatchDetailActivity's static field when none is given.
 * onCreateView inflates the layout, and init copies the match fields into text views and buttons.
 * The enroll button opens a dialog, whose confirm button passes the match on to
 * SelectCampusTeam2CampusMatchActivity only when the acceptance radio button is checked; otherwise
 * it shows a toast and keeps the dialog open.
 */
package com.galbenix.ifootball.fragment.campusmatch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.EventCharterActivity;
import com.galbenix.ifootball.activity2.CampusMatchDetailActivity;
import com.galbenix.ifootball.activity2.SelectCampusTeam2CampusMatchActivity;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.ui.ExpandableTextView;
import com.galbenix.ifootball.utils.UIUtils;

public class COneFragment extends Fragment {
    private CampusMatch mCampusMatch;
    private TextView matchRealInfo;
    private TextView matchLocation;
    private TextView matchOrganizer;
    private TextView matchSiteOfActivity;
    private TextView matchTime;
    private TextView matchCompetitionSystem;
    private TextView matchMaxNum;
    private TextView matchConstitution;
    private TextView organizer;
    private TextView deadline;
    private Button btn_info1, btn_info2, btn_info3, btn_info4;
    private Button enroll;
    private RadioButton rbtn;
    private Button cnlbtn;
    private Button okbtn;
    private ExpandableTextView mExpandableTextView;
    /**
     * Holds the collapsed state of the expandable introduction, keyed by the position handed to
     * setConvertText.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();
    private Dialog dialog;
    private String tempMatchTime;

    /**
     * Relies on CampusMatchDetailActivity.mCampusMatch being set before this constructor runs;
     * every later method reads mCampusMatch.
     */
    public COneFragment()
    {
        this.mCampusMatch = CampusMatchDetailActivity.mCampusMatch;
    }

    public COneFragment(CampusMatch campusMatch)
    {
        this.mCampusMatch = campusMatch;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final  View rootView = inflater.inflate(R.layout.fragment_page_one_c, container,false);
        init(rootView);
        Log.i("MATCH",mCampusMatch.toString());
        // The click hands the root view to dialog, which builds its own views and does not read
        // that argument.
        enroll = (Button ) rootView.findViewById(R.id.enroll);
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(rootView);
            }
        });

        return rootView;
    }
    private void init(View view) {
        matchLocation = (TextView) view.findViewById(R.id.location);
        matchLocation.setText(mCampusMatch.getLocation());
        matchOrganizer = (TextView) view.findViewById(R.id.sponsor);
        matchOrganizer.setText(mCampusMatch.getOrganizer());
        matchSiteOfActivity = (TextView) view.findViewById(R.id.sponsorplace);
        matchSiteOfActivity.setText(mCampusMatch.getSiteOfActivity());
        matchTime = (TextView) view.findViewById(R.id.timespan);
        // Keeps only the text before the first 'T' in the start and end strings and joins them
        // with the literal between; a string with no 'T' is kept whole.
        tempMatchTime = mCampusMatch.getStartTime().split("T")[0]+"到"+mCampusMatch.getEndTime().split("T")[0];
        matchTime.setText(tempMatchTime);
        matchCompetitionSystem = (TextView) view.findViewById(R.id.matchformat);
        matchCompetitionSystem.setText(mCampusMatch.getCompetitionSystem());
        matchMaxNum = (TextView) view.findViewById(R.id.leaguerupperlimit);
        matchMaxNum.setText(mCampusMatch.getMaxNum()+"人");
        matchConstitution = (TextView) view.findViewById(R.id.constitution);
        matchConstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constitution text is read when the label is tapped, not when the page is
                // built, and goes out as the "content" extra.
                Intent intent = new Intent(getActivity(), EventCharterActivity.class);
                intent.putExtra("content", mCampusMatch.getConstitution());
                startActivity(intent);
            }
        });
        organizer = (TextView) view.findViewById(R.id.organizer);
        deadline = (TextView)view.findViewById(R.id.deadline);
        btn_info1 = (Button) view.findViewById(R.id.btn_info1);
        btn_info2 = (Button) view.findViewById(R.id.btn_info2);
        btn_info3 = (Button) view.findViewById(R.id.btn_info3);
        btn_info4 = (Button) view.findViewById(R.id.btn_info4);
        mExpandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        // The shared static CampusMatchDetailActivity.position picks which collapsed-state slot
        // this text uses.
        mExpandableTextView.setConvertText(mConvertTextCollapsedStatus, CampusMatchDetailActivity.position,
                mCampusMatch.getIntroduction());
        setRealInfo();
    }
    private void  setRealInfo()
    {
        try {
            // There are four fixed slots. The real-name requirement string is split on single
            // spaces, and each part labels and reveals one button, so "A B" shows the first two
            // buttons and leaves the others in their layout state.
            Button [] btns = {btn_info1,btn_info2,btn_info3,btn_info4};
            String [] infos = mCampusMatch.getRealNameInformation().split(" ");
            for(int i = 0; i < infos.length; i++)
            {
                btns[i].setText(infos[i]);
                btns[i].setVisibility(View.VISIBLE);
            }

        }catch (Exception e)
        {
            // A fifth part indexes past the array and lands here after the first four buttons are
            // set. A null requirement string also ends here before any button changes.
            e.printStackTrace();
        }

    }
    /**
     * Each call builds a new Dialog and replaces the dialog field and the three control fields.
     */
    protected void dialog(View view){
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.enroll_dialog_socialmatch);
        dialog.setTitle("报名须知");
        dialog.show();

        rbtn = (RadioButton) dialog.findViewById(R.id.check);
        cnlbtn = (Button) dialog.findViewById(R.id.cancelbtn);
        okbtn = (Button) dialog.findViewById(R.id.okbtn);
        cnlbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a checked radio button lets the match go on, serialized into the extras
                // under the key "CampusMatchCOne".
                if(rbtn.isChecked())
                {
                    Intent intent = new Intent(UIUtils.getContext(),SelectCampusTeam2CampusMatchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CampusMatchCOne",mCampusMatch);
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                    dialog.dismiss();
                }else
                {
                    Toast.makeText(getActivity() ,"请确认接受赛事章程", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
