package kr.co.callalin.npaccount.billing;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.ui.store.model.NUIRestoreParams;
import com.callalin.platform.ui.store.model.NUIStoreSystemType;

import org.json.JSONObject;

/**
 * Optional data for a restore request. Every field stays null until set.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class NXPRestoreInfo {

    private JSONObject servicePayload;
    private JSONObject meta;
    private String characterId;

    /**
     * 게임의 부가 정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPRestoreInfo restoreInfo = new NXPRestoreInfo();
     * restoreInfo.setServicePayload(metaObject);
     * </pre>
     *
     * @param servicePayload json 형태로 변환한 부가정보
     * @return 부가정보가 설정된 NXPRestoreInfo 객체
     */
    public NXPRestoreInfo setServicePayload(JSONObject servicePayload) {
        this.servicePayload = servicePayload;
        return this;
    }

    /**
     * 구매정보의 메타 정보를 설정한다. <br>
     * 게임에 양식에 맞춰 생성한 메타정보를 입력한다.
     * <pre>
     * JSONObject metaObject = new JSONObject();
     * metaObject.put("key", "value");
     *
     * NXPRestoreInfo restoreInfo = new NXPRestoreInfo();
     * restoreInfo.setMeta(metaObject);
     * </pre>
     *
     * @param meta 구매정보에 담을 메타
     * @return 메타정보 Object가 설정된 NXPRestoreInfo 객체
     */
    public NXPRestoreInfo setMeta(JSONObject meta) {
        this.meta = meta;
        return this;
    }

    /**
     * The character that the restored items go to.
     *
     * @param characterId 캐릭터 id
     * @return characterId가 설정된 NXPRestoreInfo 객체
     */
    public NXPRestoreInfo setCharacterId(String characterId) {
        this.characterId = characterId;
        return this;
    }

    public JSONObject getServicePayload() {
        return servicePayload;
    }

    public JSONObject getMeta() {
        return meta;
    }

    @ExcludeFromDocs
    public NUIRestoreParams createRestoreParams(String userId, boolean isRestoreDone, NUIStoreSystemType storeSystemType) {
        return new NUIRestoreParams.Builder(
                userId,
                storeSystemType,
                characterId,
                meta,
                servicePayload,
                isRestoreDone
        ).build();
    }

    @NonNull
    @ExcludeFromDocs
    @Override
    public String toString() {
        // Neither field's content is ever printed. Both appear only as "hidden".
        return "NXPRestoreInfo" +
                " { servicePayload:hidden" +
                ",\nmeta:hidden" +
                " }";
    }
}
