/*
 * Basic equipment entry with a preset number, -1 until set, which Copy carries over from
 * EquipPreset sources.
 */
package com.callalin.handsplus.struct;

public class EquipPreset extends EquipBasic {
    public int mPresetNum = -1;

    @Override
    public void Copy(EquipBasic e) {
        super.Copy(e);

        if(e instanceof EquipPreset){
            this.mPresetNum = ((EquipPreset)e).mPresetNum;
        }
    }
}
