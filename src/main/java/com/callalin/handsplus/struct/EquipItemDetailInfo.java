/*
 * Carries the full detail of one equipment item as public fields on top of the basic entry:
 * numbered stat groups, option blocks with descriptions and grades, a list of cash item options, a
 * save time and assorted flags and strings. The class decodes nothing and validates nothing;
 * callers assign the fields directly and then use its two methods to present them. toString turns
 * most of the state into one debug line. GetMasterPieceName reuses the base label markup and adds
 * sLimitedLabelText to the LIMITED label. Decode and Copy are inherited unchanged, so they fill
 * and copy only the EquipBasic fields, never the detail fields declared here.
 */
package com.callalin.handsplus.struct;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EquipItemDetailInfo extends  EquipBasic{

    public int nrLevel;
    public int nrSTR;
    public int nrLUK;
    public int nrDEX;
    public int nrINT;
    public int nrJob;
    public String sJobMsg;
    public boolean bSuperior;
    public String sLev;
    public String sExp;
    public int nDurabilityRate;

    public String sCategory;
    public String sGrade;
    public String sSpeed;

    /**
     * The numbered groups are independent public ints; nothing in this class sums them, derives
     * totals or checks their ranges.
     */
    public int nSTR1;
    public int nSTR2;
    public int nSTR3;
    public int nSTR4;
    public int nDEX1;
    public int nDEX2;
    public int nDEX3;
    public int nDEX4;
    public int nINT1;
    public int nINT2;
    public int nINT3;
    public int nINT4;
    public int nLUK1;
    public int nLUK2;
    public int nLUK3;
    public int nLUK4;

    public int nMHP1;
    public int nMHP2;
    public int nMHP3;
    public int nMHP4;
    public int nMMP1;
    public int nMMP2;
    public int nMMP3;
    public int nMMP4;
    public int nMHPR;
    public int nMMPR;

    public int nPAD1;
    public int nPAD2;
    public int nPAD3;
    public int nPAD4;
    public int nMAD1;
    public int nMAD2;
    public int nMAD3;
    public int nMAD4;
    public int nPDD1;
    public int nPDD2;
    public int nPDD3;
    public int nPDD4;
    public int nMDD1;
    public int nMDD2;
    public int nACC1;
    public int nACC2;
    public int nEVA1;
    public int nEVA2;
    public int nCraft;
    public int nSpeed1;
    public int nSpeed2;
    public int nSpeed3;
    public int nSpeed4;
    public int nJump1;
    public int nJump2;
    public int nJump3;
    public int nJump4;

    public int nKnockback;
    public int nPVPDamage;

    public boolean bPreventSlip;
    public boolean bSupportWarm;
    public int nBDR1;
    public int nBDR2;
    public int nBDR3;
    public int nIMDR1;
    public int nIMDR2;
    public int nIMDR3;

    public int nDamR1;
    public int nDamR2;
    public int nDamR3;
    public int nStatR1;
    public int nStatR2;
    public int nStatR3;

    public int nReduceReq;
    public boolean bRUCExist;
    public int nRUC;
    public int nCuttable;
    public boolean bIUC;
    public boolean bSuperiorEquipped;
    public int nCHUC;
    public int nStarCapacity;

    /**
     * The potential block, like the additional block below it, has two flags, a description and a
     * grade; this class does not check these against each other.
     */
    public boolean bPotential;
    public boolean bPotentialReleased;
    public String sPotentialDesc;
    public int nPotentialGrade;

    public boolean bAdditional;
    public boolean bAdditionalReleased;
    public String sAdditionalDesc;
    public int nAdditionalGrade;

    public boolean bExceptional;
    public int nExceptionalCount;
    public String sExceptionalDesc;

    public boolean bCashItem;
    /**
     * Starts as an empty list, so toString can loop over it without a null check; printing uses
     * each element's own toString.
     */
    public List<CashItemOption> lCashItemOption = new ArrayList<CashItemOption>();

    public String sSoulName;

    public String sItemDesc;
    /**
     * Printed with Calendar's own toString, which gives a long field dump rather than a formatted
     * date.
     */
    public Calendar dtSave;

    public int niARC;
    public int nATF;
    public int nEXPR;
    public int nMESOR;
    public int nDROPR;

    public boolean bLookChange;
    public boolean bCash;
    public int nLookItemID;
    public String sLookItem;
    public boolean bSoulOption;

    public boolean bToolTip;
    public String sToolTip;

    public boolean bSkill;
    public String sSkillName;
    public int nPartyQuest;
    public int nPartyQuestDummy;
    public String sScrollString;

    /**
     * Read only by GetMasterPieceName when nMasterPiece is 5, and it must be non-null then,
     * because isEmpty is called on it directly.
     */
    public String sLimitedLabelText;

    @Override
    public String toString() {
        // Builds the whole string itself instead of calling the base toString, so sItemName is the
        // only EquipBasic field included; nPos, nItemID, the trade options and the other base
        // fields are left out. A new field appears in the output only if it is added to this chain
        // by hand.
        String str = "{" +
                "sItemName=" + sItemName +
                ", nrLevel=" + nrLevel +
                ", nrSTR=" + nrSTR +
                ", nrLUK=" + nrLUK +
                ", nrDEX=" + nrDEX +
                ", nrINT=" + nrINT +
                ", nrJob=" + nrJob +
                ", sJobMsg=" + sJobMsg +
                ", bSuperior=" + bSuperior +
                ", sLev=" + sLev +
                ", sExp=" + sExp +
                ", nDurabilityRate=" + nDurabilityRate +
                ", sCategory=" + sCategory +
                ", sGrade=" + sGrade +
                ", sSpeed=" + sSpeed +
                ", nSTR1=" + nSTR1 +
                ", nSTR2=" + nSTR2 +
                ", nSTR3=" + nSTR3 +
                ", nSTR4=" + nSTR4 +
                ", nDEX1=" + nDEX1 +
                ", nDEX2=" + nDEX2 +
                ", nDEX3=" + nDEX3 +
                ", nDEX4=" + nDEX4 +
                ", nINT1=" + nINT1 +
                ", nINT2=" + nINT2 +
                ", nINT3=" + nINT3 +
                ", nINT4=" + nINT4 +
                ", nLUK1=" + nLUK1 +
                ", nLUK2=" + nLUK2 +
                ", nLUK3=" + nLUK3 +
                ", nLUK4=" + nLUK4 +
                ", nMHP1=" + nMHP1 +
                ", nMHP2=" + nMHP2 +
                ", nMHP3=" + nMHP3 +
                ", nMHP4=" + nMHP4 +
                ", nMMP1=" + nMMP1 +
                ", nMMP2=" + nMMP2 +
                ", nMMP3=" + nMMP3 +
                ", nMMP4=" + nMMP4 +
                ", nMHPR=" + nMHPR +
                ", nMMPR=" + nMMPR +
                ", nPAD1=" + nPAD1 +
                ", nPAD2=" + nPAD2 +
                ", nPAD3=" + nPAD3 +
                ", nPAD4=" + nPAD4 +
                ", nMAD1=" + nMAD1 +
                ", nMAD2=" + nMAD2 +
                ", nMAD3=" + nMAD3 +
                ", nMAD4=" + nMAD4 +
                ", nPDD1=" + nPDD1 +
                ", nPDD2=" + nPDD2 +
                ", nPDD3=" + nPDD3 +
                ", nPDD4=" + nPDD4 +
                ", nMDD1=" + nMDD1 +
                ", nMDD2=" + nMDD2 +
                ", nACC1=" + nACC1 +
                ", nACC2=" + nACC2 +
                ", nEVA1=" + nEVA1 +
                ", nEVA2=" + nEVA2 +
                ", nCraft=" + nCraft +
                ", nSpeed1=" + nSpeed1 +
                ", nSpeed2=" + nSpeed2 +
                ", nSpeed3=" + nSpeed3 +
                ", nSpeed3=" + nSpeed4 +
                ", nJump1=" + nJump1 +
                ", nJump2=" + nJump2 +
                ", nJump3=" + nJump3 +
                ", nJump3=" + nJump4 +
                ", nKnockback=" + nKnockback +
                ", nPVPDamage=" + nPVPDamage +
                ", bPreventSlip=" + bPreventSlip +
                ", bSupportWarm=" + bSupportWarm +
                ", nBDR1=" + nBDR1 +
                ", nBDR2=" + nBDR2 +
                ", nBDR3=" + nBDR3 +
                ", nIMDR1=" + nIMDR1 +
                ", nIMDR2=" + nIMDR2 +
                ", nIMDR3=" + nIMDR3 +
                ", nDamR1=" + nDamR1 +
                ", nDamR2=" + nDamR2 +
                ", nDamR3=" + nDamR3 +
                ", nStatR1=" + nStatR1 +
                ", nStatR2=" + nStatR2 +
                ", nStatR3=" + nStatR3 +
                ", nReduceReq=" + nReduceReq +
                ", bRUCExist=" + bRUCExist +
                ", nRUC=" + nRUC +
                ", nCuttable=" + nCuttable +
                ", bIUC=" + bIUC +
                ", bSuperiorEquipped=" + bSuperiorEquipped +
                ", nCHUC=" + nCHUC +
                ", nStarCapacity=" + nStarCapacity +
                ", bPotential=" + bPotential +
                ", bPotentialReleased=" + bPotentialReleased +
                ", sPotentialDesc=" + sPotentialDesc +
                ", nPotentialGrade=" + nPotentialGrade +
                ", bAdditional=" + bAdditional +
                ", bAdditionalReleased=" + bAdditionalReleased +
                ", sAdditionalDesc=" + sAdditionalDesc +
                ", nAdditionalGrade=" + nAdditionalGrade +
                ", bExceptional=" + bExceptional +
                ", nExceptionalCount=" + nExceptionalCount +
                ", sExceptionalDesc=" + sExceptionalDesc +
                ", bCashItem=" + bCashItem;

        // Cash options are joined with commas and no braces, unlike the base class's trade
        // options; an empty list prints as lCashItemOption=[].
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for(int i = 0; i <lCashItemOption.size() ; i++){
            sb.append(lCashItemOption.get(i).toString());
            if (i != lCashItemOption.size() - 1){
                sb.append(",");
            }
        }

        // The remaining fields follow the cash option list, and the closing brace ends the string.
        str += ", lCashItemOption=[" + sb.toString() + "]" +
                ", sItemDesc=" + sItemDesc +
                ", dtSave=" + dtSave +
                ", niARC=" + niARC +
                ", nATF=" + nATF +
                ", nEXPR=" + nEXPR +
                ", nMESOR=" + nMESOR +
                ", nDROPR=" + nDROPR +
                ", bLookChange=" + bLookChange +
                ", bCash=" + bCash +
                ", nLookItemID=" + nLookItemID +
                ", sLookItem=" + sLookItem +
                ", bSoulOption=" + bSoulOption +
                ", sSoulName=" + sSoulName +
                ", bToolTip=" + bToolTip +
                ", sToopTip=" + sToolTip +
                ", bSkill=" + bSkill +
                ", sSkillName=" + sSkillName +
                ", nPartyQuest=" + nPartyQuest +
                ", nPartyQuestDummy=" + nPartyQuestDummy +
                '}';
        return str;
    }

    /**
     * Starts from the base markup and changes it only for code 5; every other code returns the
     * base result unchanged, including the empty string for unknown codes.
     */
    @Override
    public String GetMasterPieceName(Context context) {
        String masterPieceName = super.GetMasterPieceName(context);

        switch (nMasterPiece) {
            case 5:
                // An empty sLimitedLabelText leaves the base label unchanged, with no trailing
                // space added.
                if (!this.sLimitedLabelText.isEmpty())
                {
                    // Puts a space and the text just before the closing font tag, so they take the
                    // label's colour. Example: "<font color='c'>LIMITED 라벨</font>" with text "S"
                    // becomes "<font color='c'>LIMITED 라벨 S</font>".
                    masterPieceName = masterPieceName.replace("</font>", " " + this.sLimitedLabelText + "</font>");
                }
                break;
        }

        return masterPieceName;
    }
}
