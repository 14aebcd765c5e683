/*
 * Preset equipment entry whose Copy also carries isCashBasicShare over from EquipCash sources.
 */
package com.callalin.handsplus.struct;

public class EquipCash extends EquipPreset{

    public boolean isCashBasicShare = false;

    @Override
    public void Copy(EquipBasic e) {
        super.Copy(e);
        if(e instanceof EquipCash){
            this.isCashBasicShare = ((EquipCash) e).isCashBasicShare;
        }
    }
}
