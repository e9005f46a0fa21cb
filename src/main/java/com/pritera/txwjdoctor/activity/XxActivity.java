/*
 * Shows one patient's questionnaire summary as a grid of 150 text cells. onResume and the four
 * radio buttons call getXxDiagnosis with a type string from "0" to "3". Its callback either stores
 * the reply's fields in preferences through SPUtils (setXxDiagnosis) or blanks them
 * (setNoXxDiagnosis). onFinished then runs initData, which reads those preferences back, fills six
 * answer cells and highlights each cell whose code is listed in xx_zzData. Preferences are the
 * only hand-off between the network reply and the drawing. initView must run before any of this,
 * because every later step dereferences the fields it assigns.
 */
package com.pritera.txwjdoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritera.txwjdoctor.R;
import com.pritera.txwjdoctor.bean.XXDiagnosis;
import com.pritera.txwjdoctor.utils.HttpConstants;
import com.pritera.txwjdoctor.utils.SPUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener, so the four buttons registered in setOnClickListener all
 * arrive in onClick. initProgressDialog, close and jsonStatus are not declared here and are
 * inherited through BaseActivity. initView and initData override methods declared higher in that
 * chain.
 */
public class XxActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Each button stands for one request type: onClick sends "0" for one, up to "3" for four. one
     * is checked in onCreate to match the type "0" that onResume requests.
     */
    private RadioButton one, two, three, four;
    /**
     * These are two alternative panels. manOrwoman makes exactly one of them visible when
     * sick_gender is 0 or 1, and leaves both as they are for any other value.
     */
    private LinearLayout wenzhenbiao_man,wenzhenbiao_woman;
    /**
     * Each field suffix is a section number followed by a two-digit position: questionCell1113 is
     * section 11, position 13. highlightCell matches the same digits as codes from xx_zzData, so
     * adding a cell means adding a field, a lookup in initView, a reset in setNoXxDiagnosis and a
     * case in highlightCell.
     */
    private TextView questionCell101, questionCell102;
    /**
     * Section 2 has seven cells, codes 201 to 207, bound to ids b1 to b7 in initView. The letter
     * of each id stands for its section, from a for 1 up to v for 22.
     */
    private TextView questionCell201, questionCell202, questionCell203, questionCell204,
            questionCell205, questionCell206, questionCell207;
    /**
     * Section 3 has three cells, codes 301 to 303, bound to ids c1 to c3.
     */
    private TextView questionCell301, questionCell302, questionCell303;
    /**
     * Section 4 has five cells, codes 401 to 405, bound to ids d1 to d5.
     */
    private TextView questionCell401, questionCell402, questionCell403, questionCell404,
            questionCell405;
    /**
     * Section 5 has five cells, codes 501 to 505, bound to ids e1 to e5.
     */
    private TextView questionCell501, questionCell502, questionCell503, questionCell504,
            questionCell505;
    /**
     * Section 6 has four cells, codes 601 to 604, bound to ids f1 to f4.
     */
    private TextView questionCell601, questionCell602, questionCell603, questionCell604;
    /**
     * Section 7 has five cells, codes 701 to 705, bound to ids g1 to g5.
     */
    private TextView questionCell701, questionCell702, questionCell703, questionCell704,
            questionCell705;
    /**
     * Section 8 has eleven cells, ids h1 to h11. Positions keep two digits, so h1 is code 801,
     * never 81, and h10 and h11 are 810 and 811.
     */
    private TextView questionCell801, questionCell802, questionCell803, questionCell804,
            questionCell805, questionCell806, questionCell807, questionCell808, questionCell809,
            questionCell810, questionCell811;
    /**
     * Section 9 has six cells, codes 901 to 906, bound to ids i1 to i6.
     */
    private TextView questionCell901, questionCell902, questionCell903, questionCell904,
            questionCell905, questionCell906;
    /**
     * Section 10 has seven cells, ids j1 to j7. From here on the section number itself has two
     * digits, so codes become four characters long, 1001 to 1007.
     */
    private TextView questionCell1001, questionCell1002, questionCell1003, questionCell1004,
            questionCell1005, questionCell1006, questionCell1007;
    /**
     * Section 11 is the largest, with thirteen cells whose codes run from 1101 to 1113, bound to
     * ids k1 to k13.
     */
    private TextView questionCell1101, questionCell1102, questionCell1103, questionCell1104,
            questionCell1105, questionCell1106, questionCell1107, questionCell1108, questionCell1109,
            questionCell1110, questionCell1111, questionCell1112, questionCell1113;
    /**
     * Section 12 has seven cells, codes 1201 to 1207, bound to ids l1 to l7.
     */
    private TextView questionCell1201, questionCell1202, questionCell1203, questionCell1204,
            questionCell1205, questionCell1206, questionCell1207;
    /**
     * Section 13 has ten cells, codes 1301 to 1310, bound to ids m1 to m10.
     */
    private TextView questionCell1301, questionCell1302, questionCell1303, questionCell1304,
            questionCell1305, questionCell1306, questionCell1307, questionCell1308, questionCell1309,
            questionCell1310;
    /**
     * Section 14 has six cells, codes 1401 to 1406, bound to ids n1 to n6.
     */
    private TextView questionCell1401, questionCell1402, questionCell1403, questionCell1404,
            questionCell1405, questionCell1406;
    /**
     * Section 15 has six cells, codes 1501 to 1506, bound to ids o1 to o6. Cell 1506 also receives
     * text from xx_smbxData through setbg in initData.
     */
    private TextView questionCell1501, questionCell1502, questionCell1503, questionCell1504,
            questionCell1505, questionCell1506;
    /**
     * Section 16 has eleven cells, codes 1601 to 1611, bound to ids p1 to p11.
     */
    private TextView questionCell1601, questionCell1602, questionCell1603, questionCell1604,
            questionCell1605, questionCell1606, questionCell1607, questionCell1608, questionCell1609,
            questionCell1610, questionCell1611;
    /**
     * Section 17 has eleven cells, codes 1701 to 1711, bound to ids q1 to q11.
     */
    private TextView questionCell1701, questionCell1702, questionCell1703, questionCell1704,
            questionCell1705, questionCell1706, questionCell1707, questionCell1708, questionCell1709,
            questionCell1710, questionCell1711;
    /**
     * Section 18 has eight cells, codes 1801 to 1808, bound to ids r1 to r8. Cell 1808 also shows
     * the text stored under xx_bcsjData.
     */
    private TextView questionCell1801, questionCell1802, questionCell1803, questionCell1804,
            questionCell1805, questionCell1806, questionCell1807, questionCell1808;
    /**
     * Section 19 has four cells, codes 1901 to 1904, bound to ids s1 to s4.
     */
    private TextView questionCell1901, questionCell1902, questionCell1903, questionCell1904;
    /**
     * Section 20 has ten cells, codes 2001 to 2010, bound to ids t1 to t10. Cell 2010 also shows
     * the text stored under xx_yjzcData.
     */
    private TextView questionCell2001, questionCell2002, questionCell2003, questionCell2004,
            questionCell2005, questionCell2006, questionCell2007,
            questionCell2008, questionCell2009, questionCell2010;
    /**
     * Section 21 has eight cells, codes 2101 to 2108, bound to ids u1 to u8. 2108 is the last code
     * that highlightCell recognises.
     */
    private TextView questionCell2101, questionCell2102, questionCell2103, questionCell2104,
            questionCell2105, questionCell2106, questionCell2107, questionCell2108;
    /**
     * Section 22 holds one cell, id v1, which is filled by setbg from xx_bcData. It is the one
     * cell of the 150 with no case in highlightCell and no reset in setNoXxDiagnosis, so within
     * this class only setbg sets its colour.
     */
    private TextView questionCell2201;

    /**
     * Holds the codes from the latest initData run. The array is replaced wholesale on each run
     * and read only by the loop right after the split, so nothing depends on its contents between
     * runs.
     */
    private String[] symptomCodes;

    /**
     * Builds the screen once. The views must be bound before manOrwoman and setChecked touch them,
     * and no request is sent from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_xxa must contain every id that initView looks up. findViewById returns null for
        // an id the layout does not hold, and the first call that colours that cell would then
        // throw.
        setContentView(R.layout.activity_xxa);

        // This has to come first, because manOrwoman reads wenzhenbiao_man and wenzhenbiao_woman
        // and the next line reads one, and initView assigns all of them.
        initView();
        // sick_gender is read only here, so a gender stored later changes the visible panel only
        // when the activity is created again.
        manOrwoman();
        // setChecked changes the checked state without calling the OnClickListener, so this starts
        // no request. The first load comes from onResume, with the matching type "0".
        one.setChecked(true);
    }

    /**
     * Runs after onCreate and again each time the activity returns to the foreground, so the
     * summary is fetched anew on every return. That request always uses type "0".
     */
    @Override
    protected void onResume() {
        super.onResume();

        //获取问诊简表信息
        getXxDiagnosis("0");
    }

    /**
     * Binds every field to its view and registers the click listener. It runs in onCreate and
     * again from the error callback of getXxDiagnosis. On a repeat, findViewById finds the same
     * views and setOnClickListener replaces the earlier listener instead of adding a second one.
     */
    @Override
    public void initView() {
        one = (RadioButton) this.findViewById(R.id.one);
        two = (RadioButton) this.findViewById(R.id.two);
        three = (RadioButton) this.findViewById(R.id.three);
        four = (RadioButton) this.findViewById(R.id.four);
        wenzhenbiao_man = (LinearLayout) findViewById(R.id.wenzhenbiao_man);
        wenzhenbiao_woman = (LinearLayout) findViewById(R.id.wenzhenbiao_woman);

        // This runs before the cell lookups, but the order has no effect: clicks are delivered on
        // the main thread, so none can be handled until initView has returned.
        setOnClickListener();

        // The id letter gives the section and the digits give the position. a1 and a2 are section
        // 1, codes 101 and 102, and each later letter is the next section, up to v1 for code 2201.
        // Both section 1 cells also show answer text through setbg.
        questionCell101 = (TextView) findViewById(R.id.a1);
        questionCell102 = (TextView) findViewById(R.id.a2);
        questionCell201 = (TextView) findViewById(R.id.b1);
        questionCell202 = (TextView) findViewById(R.id.b2);
        questionCell203 = (TextView) findViewById(R.id.b3);
        questionCell204 = (TextView) findViewById(R.id.b4);
        questionCell205 = (TextView) findViewById(R.id.b5);
        questionCell206 = (TextView) findViewById(R.id.b6);
        questionCell207 = (TextView) findViewById(R.id.b7);
        questionCell301 = (TextView) findViewById(R.id.c1);
        questionCell302 = (TextView) findViewById(R.id.c2);
        questionCell303 = (TextView) findViewById(R.id.c3);
        questionCell401 = (TextView) findViewById(R.id.d1);
        questionCell402 = (TextView) findViewById(R.id.d2);
        questionCell403 = (TextView) findViewById(R.id.d3);
        questionCell404 = (TextView) findViewById(R.id.d4);
        questionCell405 = (TextView) findViewById(R.id.d5);
        questionCell501 = (TextView) findViewById(R.id.e1);
        questionCell502 = (TextView) findViewById(R.id.e2);
        questionCell503 = (TextView) findViewById(R.id.e3);
        questionCell504 = (TextView) findViewById(R.id.e4);
        questionCell505 = (TextView) findViewById(R.id.e5);
        questionCell601 = (TextView) findViewById(R.id.f1);
        questionCell602 = (TextView) findViewById(R.id.f2);
        questionCell603 = (TextView) findViewById(R.id.f3);
        questionCell604 = (TextView) findViewById(R.id.f4);
        questionCell701 = (TextView) findViewById(R.id.g1);
        questionCell702 = (TextView) findViewById(R.id.g2);
        questionCell703 = (TextView) findViewById(R.id.g3);
        questionCell704 = (TextView) findViewById(R.id.g4);
        questionCell705 = (TextView) findViewById(R.id.g5);
        // h10 and h11 bind questionCell810 and questionCell811, because the position is appended
        // as two digits after the section number.
        questionCell801 = (TextView) findViewById(R.id.h1);
        questionCell802 = (TextView) findViewById(R.id.h2);
        questionCell803 = (TextView) findViewById(R.id.h3);
        questionCell804 = (TextView) findViewById(R.id.h4);
        questionCell805 = (TextView) findViewById(R.id.h5);
        questionCell806 = (TextView) findViewById(R.id.h6);
        questionCell807 = (TextView) findViewById(R.id.h7);
        questionCell808 = (TextView) findViewById(R.id.h8);
        questionCell809 = (TextView) findViewById(R.id.h9);
        questionCell810 = (TextView) findViewById(R.id.h10);
        questionCell811 = (TextView) findViewById(R.id.h11);
        questionCell901 = (TextView) findViewById(R.id.i1);
        questionCell902 = (TextView) findViewById(R.id.i2);
        questionCell903 = (TextView) findViewById(R.id.i3);
        questionCell904 = (TextView) findViewById(R.id.i4);
        questionCell905 = (TextView) findViewById(R.id.i5);
        questionCell906 = (TextView) findViewById(R.id.i6);
        // j is the tenth letter, so j1 belongs to section 10 and its code, 1001, has four
        // characters.
        questionCell1001 = (TextView) findViewById(R.id.j1);
        questionCell1002 = (TextView) findViewById(R.id.j2);
        questionCell1003 = (TextView) findViewById(R.id.j3);
        questionCell1004 = (TextView) findViewById(R.id.j4);
        questionCell1005 = (TextView) findViewById(R.id.j5);
        questionCell1006 = (TextView) findViewById(R.id.j6);
        questionCell1007 = (TextView) findViewById(R.id.j7);
        // k runs to k13, the longest section, and k13 becomes code 1113.
        questionCell1101 = (TextView) findViewById(R.id.k1);
        questionCell1102 = (TextView) findViewById(R.id.k2);
        questionCell1103 = (TextView) findViewById(R.id.k3);
        questionCell1104 = (TextView) findViewById(R.id.k4);
        questionCell1105 = (TextView) findViewById(R.id.k5);
        questionCell1106 = (TextView) findViewById(R.id.k6);
        questionCell1107 = (TextView) findViewById(R.id.k7);
        questionCell1108 = (TextView) findViewById(R.id.k8);
        questionCell1109 = (TextView) findViewById(R.id.k9);
        questionCell1110 = (TextView) findViewById(R.id.k10);
        questionCell1111 = (TextView) findViewById(R.id.k11);
        questionCell1112 = (TextView) findViewById(R.id.k12);
        questionCell1113 = (TextView) findViewById(R.id.k13);
        questionCell1201 = (TextView) findViewById(R.id.l1);
        questionCell1202 = (TextView) findViewById(R.id.l2);
        questionCell1203 = (TextView) findViewById(R.id.l3);
        questionCell1204 = (TextView) findViewById(R.id.l4);
        questionCell1205 = (TextView) findViewById(R.id.l5);
        questionCell1206 = (TextView) findViewById(R.id.l6);
        questionCell1207 = (TextView) findViewById(R.id.l7);
        questionCell1301 = (TextView) findViewById(R.id.m1);
        questionCell1302 = (TextView) findViewById(R.id.m2);
        questionCell1303 = (TextView) findViewById(R.id.m3);
        questionCell1304 = (TextView) findViewById(R.id.m4);
        questionCell1305 = (TextView) findViewById(R.id.m5);
        questionCell1306 = (TextView) findViewById(R.id.m6);
        questionCell1307 = (TextView) findViewById(R.id.m7);
        questionCell1308 = (TextView) findViewById(R.id.m8);
        questionCell1309 = (TextView) findViewById(R.id.m9);
        questionCell1310 = (TextView) findViewById(R.id.m10);
        questionCell1401 = (TextView) findViewById(R.id.n1);
        questionCell1402 = (TextView) findViewById(R.id.n2);
        questionCell1403 = (TextView) findViewById(R.id.n3);
        questionCell1404 = (TextView) findViewById(R.id.n4);
        questionCell1405 = (TextView) findViewById(R.id.n5);
        questionCell1406 = (TextView) findViewById(R.id.n6);
        questionCell1501 = (TextView) findViewById(R.id.o1);
        questionCell1502 = (TextView) findViewById(R.id.o2);
        questionCell1503 = (TextView) findViewById(R.id.o3);
        questionCell1504 = (TextView) findViewById(R.id.o4);
        questionCell1505 = (TextView) findViewById(R.id.o5);
        questionCell1506 = (TextView) findViewById(R.id.o6);
        questionCell1601 = (TextView) findViewById(R.id.p1);
        questionCell1602 = (TextView) findViewById(R.id.p2);
        questionCell1603 = (TextView) findViewById(R.id.p3);
        questionCell1604 = (TextView) findViewById(R.id.p4);
        questionCell1605 = (TextView) findViewById(R.id.p5);
        questionCell1606 = (TextView) findViewById(R.id.p6);
        questionCell1607 = (TextView) findViewById(R.id.p7);
        questionCell1608 = (TextView) findViewById(R.id.p8);
        questionCell1609 = (TextView) findViewById(R.id.p9);
        questionCell1610 = (TextView) findViewById(R.id.p10);
        questionCell1611 = (TextView) findViewById(R.id.p11);
        questionCell1701 = (TextView) findViewById(R.id.q1);
        questionCell1702 = (TextView) findViewById(R.id.q2);
        questionCell1703 = (TextView) findViewById(R.id.q3);
        questionCell1704 = (TextView) findViewById(R.id.q4);
        questionCell1705 = (TextView) findViewById(R.id.q5);
        questionCell1706 = (TextView) findViewById(R.id.q6);
        questionCell1707 = (TextView) findViewById(R.id.q7);
        questionCell1708 = (TextView) findViewById(R.id.q8);
        questionCell1709 = (TextView) findViewById(R.id.q9);
        questionCell1710 = (TextView) findViewById(R.id.q10);
        questionCell1711 = (TextView) findViewById(R.id.q11);
        questionCell1801 = (TextView) findViewById(R.id.r1);
        questionCell1802 = (TextView) findViewById(R.id.r2);
        questionCell1803 = (TextView) findViewById(R.id.r3);
        questionCell1804 = (TextView) findViewById(R.id.r4);
        questionCell1805 = (TextView) findViewById(R.id.r5);
        questionCell1806 = (TextView) findViewById(R.id.r6);
        questionCell1807 = (TextView) findViewById(R.id.r7);
        questionCell1808 = (TextView) findViewById(R.id.r8);
        questionCell1901 = (TextView) findViewById(R.id.s1);
        questionCell1902 = (TextView) findViewById(R.id.s2);
        questionCell1903 = (TextView) findViewById(R.id.s3);
        questionCell1904 = (TextView) findViewById(R.id.s4);
        // t10 binds questionCell2010, one of the five cells that both setbg and highlightCell
        // colour.
        questionCell2001 = (TextView) findViewById(R.id.t1);
        questionCell2002 = (TextView) findViewById(R.id.t2);
        questionCell2003 = (TextView) findViewById(R.id.t3);
        questionCell2004 = (TextView) findViewById(R.id.t4);
        questionCell2005 = (TextView) findViewById(R.id.t5);
        questionCell2006 = (TextView) findViewById(R.id.t6);
        questionCell2007 = (TextView) findViewById(R.id.t7);
        questionCell2008 = (TextView) findViewById(R.id.t8);
        questionCell2009 = (TextView) findViewById(R.id.t9);
        questionCell2010 = (TextView) findViewById(R.id.t10);
        questionCell2101 = (TextView) findViewById(R.id.u1);
        questionCell2102 = (TextView) findViewById(R.id.u2);
        questionCell2103 = (TextView) findViewById(R.id.u3);
        questionCell2104 = (TextView) findViewById(R.id.u4);
        questionCell2105 = (TextView) findViewById(R.id.u5);
        questionCell2106 = (TextView) findViewById(R.id.u6);
        questionCell2107 = (TextView) findViewById(R.id.u7);
        questionCell2108 = (TextView) findViewById(R.id.u8);
        // v1 is the last view bound; its cell, 2201, is coloured only by setbg.
        questionCell2201 = (TextView) findViewById(R.id.v1);
    }

    /**
     * Registers the activity for the four buttons only; onClick tells them apart by view id.
     */
    private void setOnClickListener() {
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
    }

    /**
     * Maps the clicked button to a request type: one to "0", two to "1", three to "2" and four to
     * "3". Every click sends a new request, even a click on the button already checked. A view
     * with any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                getXxDiagnosis("0");
                break;
            case R.id.two:
                // The type is passed on unchanged as the type form field of the request; this
                // class gives it no other meaning.
                getXxDiagnosis("1");
                break;
            case R.id.three:
                getXxDiagnosis("2");
                break;
            case R.id.four:
                getXxDiagnosis("3");
                break;
        }
    }

    /**
     * Draws the summary from preferences rather than from the response, so it shows whatever
     * setXxDiagnosis or setNoXxDiagnosis stored last. After a failed request, no preference has
     * changed, so the cells redraw the previous reply's values. It runs from onFinished once a
     * request ends.
     */
    @Override
    public void initData() {
        // The text cells are set before the loop below. setbg gives an empty answer the
        // wenzhenbiao_no colour. If xx_zzData also holds the code for the same cell (101, 102,
        // 1506, 1808 or 2010), the loop runs afterwards and overrides that colour with the
        // highlight. Cell 2201 has no code in highlightCell, so its colour comes from setbg alone.
        setbg(questionCell101, SPUtils.getString(this, "xx_dqbsyData", ""));
        // Each key used here is written by setXxDiagnosis and blanked by setNoXxDiagnosis under
        // the same name, so renaming one means changing all three places.
        setbg(questionCell102, SPUtils.getString(this, "xx_cjbsyData", ""));
        // getString is given "" as its default, so a key that was never written reads as empty and
        // its cell shows the placeholder with the no-answer colour.
        setbg(questionCell1506, SPUtils.getString(this, "xx_smbxData", ""));
        setbg(questionCell1808, SPUtils.getString(this, "xx_bcsjData", ""));
        setbg(questionCell2010, SPUtils.getString(this, "xx_yjzcData", ""));
        setbg(questionCell2201, SPUtils.getString(this, "xx_bcData", ""));

        // The stored value is a ';'-separated list of cell codes. For example, "101;1506;2108"
        // gives three codes and lights three cells. String.split drops trailing empty pieces, so
        // "101;202;" yields two codes. A blank value yields one empty string, and a leading ';'
        // gives an empty first code; highlightCell ignores both.
        symptomCodes = SPUtils.getString(this, "xx_zzData", "").split(";");

        // Each code is handled on its own. A duplicate colours the same cell twice, and the order
        // does not matter because every case sets the same colour.
        for(int i=0;i<symptomCodes.length;i++) {

            // highlightCell only ever sets the highlight colour. A cell whose code is absent keeps
            // the background it already had, which is why setNoXxDiagnosis resets the backgrounds
            // itself.
            highlightCell(symptomCodes[i]);
        }
    }

    //设置背景并显示简表内容
    public void setbg(TextView tv, String answer) {
        // answer must not be null, because equals is called on it, and tv must not be null either.
        // An empty string means not answered. The cell then shows the placeholder text saying the
        // patient has not filled it in yet, with the wenzhenbiao_no colour.
        if (!answer.equals("")) {
            // The answer is shown exactly as stored, with no trimming. An answer of a single space
            // therefore counts as filled and appears as blank text on the highlight colour.
            tv.setText(answer);
            tv.setBackgroundResource(R.color.wenzhenbiao_xx);
        } else {
            // Writing the placeholder also replaces any answer text left from an earlier request,
            // so a cell drawn here never keeps stale text once its key has been blanked.
            tv.setText("病人还未填写");
            tv.setBackgroundResource(R.color.wenzhenbiao_no);
        }
    }

    //根据病人性别展示对应的问诊简表
    public void manOrwoman() {
        // getInt falls back to 0 when sick_gender was never stored, so a patient with no saved
        // gender gets the same panel as gender 0.
        switch (SPUtils.getInt(this, "sick_gender", 0)) {
            // Gender 0 shows wenzhenbiao_woman and hides wenzhenbiao_man. GONE also takes the
            // hidden panel out of the layout, so it occupies no space.
            case 0:
                wenzhenbiao_man.setVisibility(View.GONE);
                wenzhenbiao_woman.setVisibility(View.VISIBLE);
                break;
            // Gender 1 is the mirror case: wenzhenbiao_man is shown and wenzhenbiao_woman is gone.
            case 1:
                wenzhenbiao_man.setVisibility(View.VISIBLE);
                wenzhenbiao_woman.setVisibility(View.GONE);
                break;
            // Any other value leaves both panels at the visibility they already had, which is the
            // one set in activity_xxa, since this method runs only from onCreate.
            default:
                break;
        }
    }

    //获取问诊简表信息
    public void getXxDiagnosis(String type) {
        // initProgressDialog is paired with close() in onFinished, which xUtils calls once the
        // request ends, whether it succeeded, failed or was cancelled.
        initProgressDialog();

        // Both ids are stored as longs and turned into decimal strings by concatenation. An absent
        // value reads as 0L and is sent as "0", and a stored 42 would be sent as "42".
        String userId = SPUtils.getLong(this,"id", 0L)+"";
        String patientId = SPUtils.getLong(this, "sick_id", 0L) + "";
        // The three values go as form fields of a POST to the address held in
        // HttpConstants.HTTP_GET_XXDIAGNOSIS.
        RequestParams params = new RequestParams(HttpConstants.HTTP_GET_XXDIAGNOSIS);
        params.addBodyParameter("type", type);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("patientId", patientId);
        // x.http().post returns at once. The callbacks below run later on the main thread, which
        // is what lets them touch views and call initData directly.
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // Only a status of 200, as read by jsonStatus, counts as a filled summary. Any
                // other status blanks every stored field and resets the backgrounds, so every cell
                // then shows the placeholder and none is highlighted.
                if (jsonStatus(result) == 200) {
                    // Writes the reply into preferences only; the cells are redrawn from those
                    // values when onFinished calls initData.
                    setXxDiagnosis(result);
                } else {
                    // Clears the stored fields and backgrounds so that the previous patient's or
                    // type's answers do not remain on screen after a non-200 reply.
                    setNoXxDiagnosis();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No preference is written on failure, so the initData call in onFinished redraws
                // the values from the last reply that did arrive.
                System.out.println("问诊简表数据请求错误！"+ex);
                // Binds the views again. The fields already point at the same views, so this only
                // repeats the lookups and re-registers the button listener.
                initView();
            }

            // Nothing happens on cancellation itself, but onFinished still runs afterwards and
            // redraws the cells from the stored preferences.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs last in every outcome. initData comes before close, so the cells have already
            // been updated when close runs.
            @Override
            public void onFinished() {
                initData();
                close();
            }
        });
    }

    //保存问诊简表数据
    public void setXxDiagnosis(String json) {
        Gson gson = new Gson();
        // Gson maps the whole reply text onto XXDiagnosis by field name. Only the nested data
        // object is used below.
        XXDiagnosis xxdiagnosis = gson.fromJson(json, XXDiagnosis.class);
        // The getters of the data object supply every value stored below, and setNoXxDiagnosis
        // blanks the same string keys.
        XXDiagnosis.CompleteDiagnosis xx = xxdiagnosis.getData();

        // xx_id is stored as a long and is not among the keys that setNoXxDiagnosis blanks.
        SPUtils.setLong(this, "xx_id", xx.getId());
        SPUtils.setString(this, "xx_dqbsyData", xx.getDqbsyData());
        SPUtils.setString(this, "xx_cjbsyData", xx.getCjbsyData());
        // xx_zzData is the ';'-separated code list that initData splits to choose the highlighted
        // cells. For example, "201;1113" lights the first cell of section 2 and the last cell of
        // section 11.
        SPUtils.setString(this, "xx_zzData", xx.getZzData());
        SPUtils.setString(this, "xx_bcData", xx.getBcData());
        SPUtils.setString(this, "xx_smbxData", xx.getSmbxData());
        SPUtils.setString(this, "xx_bcsjData", xx.getBcsjData());
        SPUtils.setString(this, "xx_yjzcData", xx.getYjzcData());
        // These four keys are stored and blanked together with the rest, but initData draws none
        // of them.
        SPUtils.setString(this, "xx_sxhbbwt", xx.getSxhbbwt());
        SPUtils.setString(this, "xx_zdjg", xx.getZdjg());
        SPUtils.setString(this, "xx_prescription", xx.getPrescription());
        SPUtils.setString(this, "xx_image", xx.getImage());
    }

    //设置问诊简表为空
    public void setNoXxDiagnosis() {
        // Blanks the same eleven string keys that setXxDiagnosis writes, so initData afterwards
        // shows every text cell's placeholder and finds no codes to highlight.
        SPUtils.setString(this, "xx_dqbsyData", "");
        SPUtils.setString(this, "xx_cjbsyData", "");
        SPUtils.setString(this, "xx_zzData", "");
        SPUtils.setString(this, "xx_bcData", "");
        SPUtils.setString(this, "xx_smbxData", "");
        SPUtils.setString(this, "xx_bcsjData", "");
        SPUtils.setString(this, "xx_yjzcData", "");
        SPUtils.setString(this, "xx_sxhbbwt", "");
        SPUtils.setString(this, "xx_zdjg", "");
        SPUtils.setString(this, "xx_prescription", "");
        SPUtils.setString(this, "xx_image", "");

        // These resets are needed because highlightCell never clears a colour; without them, a
        // cell lit by an earlier reply would stay lit. They cover 149 cells, every one except
        // 2201, which initData recolours through setbg anyway.
        questionCell101.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell102.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell201.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell202.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell203.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell204.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell205.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell206.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell207.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell301.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell302.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell303.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell401.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell402.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell403.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell404.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell405.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell501.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell502.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell503.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell504.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell505.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell601.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell602.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell603.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell604.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell701.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell702.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell703.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell704.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell705.setBackgroundResource(R.color.wenzhenbiao_no);
        // Section 8 resets all eleven cells, 801 to 811, matching the eleven fields declared for
        // it.
        questionCell801.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell802.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell803.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell804.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell805.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell806.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell807.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell808.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell809.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell810.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell811.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell901.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell902.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell903.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell904.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell905.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell906.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1001.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1002.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1003.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1004.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1005.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1006.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1007.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1101.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1102.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1103.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1104.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1105.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1106.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1107.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1108.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1109.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1110.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1111.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1112.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1113.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1201.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1202.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1203.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1204.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1205.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1206.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1207.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1301.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1302.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1303.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1304.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1305.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1306.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1307.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1308.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1309.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1310.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1401.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1402.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1403.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1404.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1405.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1406.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1501.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1502.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1503.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1504.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1505.setBackgroundResource(R.color.wenzhenbiao_no);
        // 1506, like 101, 102, 1808 and 2010, is reset here and then coloured again by setbg in
        // initData. setbg gives it the no-answer colour while xx_smbxData is empty.
        questionCell1506.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1601.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1602.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1603.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1604.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1605.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1606.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1607.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1608.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1609.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1610.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1611.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1701.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1702.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1703.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1704.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1705.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1706.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1707.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1708.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1709.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1710.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1711.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1801.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1802.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1803.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1804.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1805.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1806.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1807.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1808.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1901.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1902.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1903.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell1904.setBackgroundResource(R.color.wenzhenbiao_no);
        // The section 20 resets include 2010, whose colour setbg then sets again from xx_yjzcData.
        questionCell2001.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2002.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2003.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2004.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2005.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2006.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2007.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2008.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2009.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2010.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2101.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2102.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2103.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2104.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2105.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2106.setBackgroundResource(R.color.wenzhenbiao_no);
        questionCell2107.setBackgroundResource(R.color.wenzhenbiao_no);
        // This is the last reset. Cell 2201 is deliberately left to setbg, which always colours it
        // from xx_bcData.
        questionCell2108.setBackgroundResource(R.color.wenzhenbiao_no);
    }

    //高亮显示简表单元格
    public void highlightCell(String code) {
        // A switch on a String compares codes with equals, so a code must match exactly. "0101" or
        // " 101" lights nothing, and an empty or unknown code falls through every case with no
        // effect.
        switch (code) {
            // Both section 1 cells also get text from setbg. If 101 is listed while xx_dqbsyData
            // is empty, the cell shows the placeholder text on the highlight colour, because this
            // runs after setbg.
            case "101":
                questionCell101.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "102":
                questionCell102.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // Section 2 has seven codes, 201 to 207; a code such as 208 matches nothing.
            case "201":
                questionCell201.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "202":
                questionCell202.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "203":
                questionCell203.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "204":
                questionCell204.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "205":
                questionCell205.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "206":
                questionCell206.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "207":
                questionCell207.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "301":
                questionCell301.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "302":
                questionCell302.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "303":
                questionCell303.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "401":
                questionCell401.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "402":
                questionCell402.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "403":
                questionCell403.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "404":
                questionCell404.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "405":
                questionCell405.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "501":
                questionCell501.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "502":
                questionCell502.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "503":
                questionCell503.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "504":
                questionCell504.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "505":
                questionCell505.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "601":
                questionCell601.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "602":
                questionCell602.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "603":
                questionCell603.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "604":
                questionCell604.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "701":
                questionCell701.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "702":
                questionCell702.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "703":
                questionCell703.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "704":
                questionCell704.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "705":
                questionCell705.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // Section 8 runs to 811 with two-digit positions, so "810" reaches questionCell810,
            // and 812 would match nothing.
            case "801":
                questionCell801.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "802":
                questionCell802.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "803":
                questionCell803.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "804":
                questionCell804.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "805":
                questionCell805.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "806":
                questionCell806.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "807":
                questionCell807.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "808":
                questionCell808.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "809":
                questionCell809.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "810":
                questionCell810.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "811":
                questionCell811.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "901":
                questionCell901.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "902":
                questionCell902.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "903":
                questionCell903.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "904":
                questionCell904.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "905":
                questionCell905.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "906":
                questionCell906.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // From here on, codes have four characters because the section number has two digits.
            case "1001":
                questionCell1001.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1002":
                questionCell1002.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1003":
                questionCell1003.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1004":
                questionCell1004.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1005":
                questionCell1005.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1006":
                questionCell1006.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1007":
                questionCell1007.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // For example, the stored list "1101;1113" reaches this case and the 1113 case below,
            // lighting the first and last cells of section 11.
            case "1101":
                questionCell1101.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1102":
                questionCell1102.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1103":
                questionCell1103.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1104":
                questionCell1104.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1105":
                questionCell1105.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1106":
                questionCell1106.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1107":
                questionCell1107.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1108":
                questionCell1108.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1109":
                questionCell1109.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1110":
                questionCell1110.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1111":
                questionCell1111.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1112":
                questionCell1112.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1113":
                questionCell1113.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1201":
                questionCell1201.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1202":
                questionCell1202.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1203":
                questionCell1203.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1204":
                questionCell1204.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1205":
                questionCell1205.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1206":
                questionCell1206.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1207":
                questionCell1207.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1301":
                questionCell1301.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1302":
                questionCell1302.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1303":
                questionCell1303.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1304":
                questionCell1304.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1305":
                questionCell1305.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1306":
                questionCell1306.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1307":
                questionCell1307.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1308":
                questionCell1308.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1309":
                questionCell1309.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1310":
                questionCell1310.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1401":
                questionCell1401.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1402":
                questionCell1402.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1403":
                questionCell1403.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1404":
                questionCell1404.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1405":
                questionCell1405.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1406":
                questionCell1406.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1501":
                questionCell1501.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1502":
                questionCell1502.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1503":
                questionCell1503.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1504":
                questionCell1504.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1505":
                questionCell1505.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // 1506 lights a cell that setbg has just filled with the xx_smbxData text.
            case "1506":
                questionCell1506.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1601":
                questionCell1601.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1602":
                questionCell1602.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1603":
                questionCell1603.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1604":
                questionCell1604.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1605":
                questionCell1605.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1606":
                questionCell1606.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1607":
                questionCell1607.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1608":
                questionCell1608.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1609":
                questionCell1609.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1610":
                questionCell1610.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1611":
                questionCell1611.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1701":
                questionCell1701.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1702":
                questionCell1702.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1703":
                questionCell1703.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1704":
                questionCell1704.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1705":
                questionCell1705.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1706":
                questionCell1706.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1707":
                questionCell1707.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1708":
                questionCell1708.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1709":
                questionCell1709.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1710":
                questionCell1710.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1711":
                questionCell1711.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1801":
                questionCell1801.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1802":
                questionCell1802.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1803":
                questionCell1803.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1804":
                questionCell1804.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1805":
                questionCell1805.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1806":
                questionCell1806.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1807":
                questionCell1807.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // 1808 lights a cell that setbg has just filled with the xx_bcsjData text.
            case "1808":
                questionCell1808.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1901":
                questionCell1901.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1902":
                questionCell1902.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1903":
                questionCell1903.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "1904":
                questionCell1904.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2001":
                questionCell2001.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2002":
                questionCell2002.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2003":
                questionCell2003.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2004":
                questionCell2004.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2005":
                questionCell2005.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2006":
                questionCell2006.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2007":
                questionCell2007.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2008":
                questionCell2008.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2009":
                questionCell2009.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // 2010 lights a cell that setbg has just filled with the xx_yjzcData text.
            case "2010":
                questionCell2010.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2101":
                questionCell2101.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2102":
                questionCell2102.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2103":
                questionCell2103.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2104":
                questionCell2104.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2105":
                questionCell2105.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2106":
                questionCell2106.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            case "2107":
                questionCell2107.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
            // This is the last case. Code 2201, and any code beyond the sections listed here,
            // falls through without effect.
            case "2108":
                questionCell2108.setBackgroundResource(R.color.wenzhenbiao_xx);
                break;
        }
    }
}
