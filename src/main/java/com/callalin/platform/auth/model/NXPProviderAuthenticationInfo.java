package com.callalin.platform.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 각 공급자 별 로그인 / 회원가입 데이터를 전달하기 위한 클래스<br/>
 */
public class NXPProviderAuthenticationInfo implements Parcelable {

    // 로그인 타입
    private final int loginType;

    // 로그인 id
    private final String id;

    // 값이 있으면 passwordChars 보다 우선하여 사용된다.
    private String password;
    // id & password 로 인증할 때 사용하는 password
    private char[] passwordChars;

    /**
     * Used as-is in copies and the Parcel; toString masks it.
     */
    private final String email;

    private final String fbBizToken;

    private String encryptedMemberSN;
    private String name;
    private String refreshToken;
    private String ticket;

    /**
     * NXPProviderAuthenticationInfo 객체 생성자
     *
     * - 페이스북 Business Token 값이 필요한 경우 {@link #NXPProviderAuthenticationInfo(int, String, char[], String, String)}사용
     * @param loginType 로그인 type
     * @param id        로그인 id
     * @param passwordChars   로그인 password
     */
    public NXPProviderAuthenticationInfo(int loginType, String id, char[] passwordChars) {
        // Delegates with no email and no Facebook Business Token.
        this(loginType, id, passwordChars, null);
    }

    /**
     * NXPProviderAuthenticationInfo 객체 생성자
     *
     * - 페이스북 Business Token 값이 필요한 경우 {@link #NXPProviderAuthenticationInfo(int, String, char[], String, String)}사용
     * @param loginType 로그인 type
     * @param id        로그인 id
     * @param passwordChars   로그인 password
     * @param email     email
     */
    public NXPProviderAuthenticationInfo(int loginType, String id, char[] passwordChars, @Nullable String email) {
        this(loginType, id, passwordChars, email, null);
    }

    /**
     * NXPProviderAuthenticationInfo 객체 생성자
     *
     * @param loginType 로그인 type
     * @param id        로그인 id
     * @param passwordChars   로그인 password
     * @param email     email
     * @param fbBizToken  페이스북 Business Token
     */
    public NXPProviderAuthenticationInfo(int loginType, String id, char[] passwordChars, @Nullable String email,
                                         @Nullable String fbBizToken) {
        this.loginType = loginType;
        this.id = id;
        // A null array leaves passwordChars null. The array is copied, so clearing it here or in
        // the caller does not affect the other.
        if (passwordChars != null) {
            this.passwordChars = Arrays.copyOf(passwordChars, passwordChars.length);
        }
        this.email = email;
        this.fbBizToken = fbBizToken;
    }

    /**
     * NXPProviderAuthenticationInfo 객체 상세 생성자
     *
     * @param loginType 로그인 type
     * @param id        로그인 id
     * @param passwordChars   로그인 password
     * @param email     email
     * @param fbBizToken  페이스북 Business Token
     * @param refreshToken refresh token
     */
    public NXPProviderAuthenticationInfo(int loginType, String id, char[] passwordChars, @Nullable String email,
                                         @Nullable String fbBizToken, @Nullable String refreshToken) {
        this(loginType, id, passwordChars, email, fbBizToken);
        // The parent constructor runs first, so the base fields are set before refreshToken.
        this.refreshToken = refreshToken;
    }

    /**
     * NXPProviderAuthenticationInfo 객체 상세 생성자
     *
     * @param loginType 로그인 type
     * @param id        로그인 id
     * @param passwordChars   로그인 password
     * @param email     email
     * @param fbBizToken  페이스북 Business Token
     * @param refreshToken refresh token
     * @param ticket ticket
     */
    public NXPProviderAuthenticationInfo(int loginType, String id, char[] passwordChars, @Nullable String email,
                                         @Nullable String fbBizToken, @Nullable String refreshToken, @Nullable String ticket) {
        this(loginType, id, passwordChars, email, fbBizToken, refreshToken);
        this.ticket = ticket;
    }

    public int getLoginType() {
        return loginType;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public char[] getPasswordChars() {
        // A non-blank password takes priority and comes back as a fresh array on each call.
        // Otherwise the stored array itself is returned, so a caller that changes it changes this
        // object.
        if (NXStringUtil.isNotBlank(this.password)) {
            return this.password.toCharArray();
        }
        return passwordChars;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    /**
     * 페이스북 Business Token 값을 반환합니다.<br/>
     */
    @Nullable
    public String getFbBizToken() {
        return fbBizToken;
    }

    /**
     * Only the array is zeroed and dropped. A password read from a Parcel stays, so
     * getPasswordChars can still return non-null after this.
     */
    public void clearPasswordChars() {
        if (passwordChars != null) {
            java.util.Arrays.fill(passwordChars, '\0');
            passwordChars = null;
        }
    }

    @Nullable
    public String getEncryptedMemberSN() {
        return encryptedMemberSN;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * ticket 반환
     *
     * @return ticket
     */
    @Nullable
    public String getTicket() {
        return ticket;
    }

    /**
     * ticket 유무 반환
     *
     * @return ticket 유무
     */
    public boolean hasValidTicket() {
        // Any non-empty string counts; the content is not checked.
        return NXStringUtil.isNotEmpty(ticket);
    }


    public NXPProviderAuthenticationInfo copy() {
        // The copy never gets password. Its content is moved into the copied passwordChars, so the
        // copy keeps only the array form.
        char[] copiedPasswordChars = NXStringUtil.isNotEmpty(password)
                ? this.password.toCharArray()
                : passwordChars != null
                    ? Arrays.copyOf(passwordChars, passwordChars.length)
                    : null;
        // The five-argument constructor does not take the remaining fields, so they are assigned
        // directly below.
        NXPProviderAuthenticationInfo copied =
                new NXPProviderAuthenticationInfo(this.loginType, this.id, copiedPasswordChars, this.email, this.fbBizToken);
        copied.encryptedMemberSN = this.encryptedMemberSN;
        copied.name = this.name;
        copied.refreshToken = this.refreshToken;
        copied.ticket = this.ticket;
        return copied;
    }

    /**
     * 외부의 SNS 인증 토큰을 획득합니다.</br>
     * * password 값을 외부 인증 토큰으로 사용합니다. (password 값이 없는 경우 null 을 반환<br/>)
     * * NOTE: 항상 null 을 반환하는 타입: NXCom, NXArena, Email, NXJapan, GameCenter, Guest <br/>
     */
    @Nullable
    public String getExternalAuthToken() {
        // For the listed types the result is always null, whatever password holds.
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(getLoginType());
        switch (loginType) {
            case LoginTypeNXCom:
            case LoginTypeNXArena:
            case LoginTypeEmail:
            case LoginTypeNXJapan:
            case LoginTypeGameCenter:
            case LoginTypeGuest: {
                // 모두 Auth token 이 필요하지 않은 케이스임
                return null;
            }

            default: {
                // 그 외의 케이스에서는 password 값을 auth token 으로 이용
                char[] passwordChars = getPasswordChars();
                // Returns null when neither password nor passwordChars is set.
                if (passwordChars == null) {
                    return null;
                }

                // The password doubles as the external token; each call builds a new String.
                return new String(passwordChars);
            }
        }
    }

    // parcelable
    public static final Creator<NXPProviderAuthenticationInfo> CREATOR = new Creator<NXPProviderAuthenticationInfo>() {
        @Override
        public NXPProviderAuthenticationInfo createFromParcel(Parcel source) {
            return new NXPProviderAuthenticationInfo(source);
        }

        @Override
        public NXPProviderAuthenticationInfo[] newArray(int size) {
            return new NXPProviderAuthenticationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. A new field
        // has to be added at the same position in both.
        dest.writeInt(this.loginType);
        dest.writeString(this.id);
        dest.writeString(this.password);
        dest.writeCharArray(this.passwordChars);
        dest.writeString(this.email);
        dest.writeString(this.fbBizToken);
        dest.writeString(this.encryptedMemberSN);
        dest.writeString(this.name);
        dest.writeString(this.refreshToken);
        dest.writeString(this.ticket);
    }

    /**
     * Reads fields in the order writeToParcel writes them. This is the only path that sets
     * password.
     */
    protected NXPProviderAuthenticationInfo(Parcel in) {
        this.loginType = in.readInt();
        this.id = in.readString();
        this.password = in.readString();
        this.passwordChars = in.createCharArray();
        this.email = in.readString();
        this.fbBizToken = in.readString();
        this.encryptedMemberSN = in.readString();
        this.name = in.readString();
        this.refreshToken = in.readString();
        this.ticket = in.readString();
    }

    @Override
    @NonNull
    public String toString() {
        // The password is hidden and the email masked. name, refreshToken and ticket are left out.
        // HashMap gives no fixed key order in the JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", loginType);
        map.put("id", id);
        map.put("pw", "hidden");
        map.put("email", NXStringUtil.getMaskedEmail(email));
        map.put("fbBizToken", fbBizToken);
        map.put("encryptedMemberSN", encryptedMemberSN);

        return NXJsonUtil.toJsonString(map);
    }

    /**
     * Builds a new instance from authInfo and never changes the original. A null setter value
     * means keep the original, so the builder cannot clear a field to null.
     */
    public static class UpdateBuilder {
        private final NXPProviderAuthenticationInfo originalAuthInfo;
        /**
         * Boxed so that null can mean not set.
         */
        private Integer loginType;
        private String encryptedMemberSN;
        private String name;
        private String refreshToken;
        private String ticket;

        public UpdateBuilder(@NonNull NXPProviderAuthenticationInfo authInfo) {
            this.originalAuthInfo = authInfo;
        }

        public UpdateBuilder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public UpdateBuilder setEncryptedMemberSN(String encryptedMemberSN) {
            this.encryptedMemberSN = encryptedMemberSN;
            return this;
        }

        public UpdateBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UpdateBuilder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public UpdateBuilder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public NXPProviderAuthenticationInfo build() {
            // getPasswordChars folds a non-blank password into the array, and the constructor
            // copies that array again.
            NXPProviderAuthenticationInfo copiedAuthInfo =
                    new NXPProviderAuthenticationInfo(this.loginType != null ? this.loginType : originalAuthInfo.loginType,
                            originalAuthInfo.id, originalAuthInfo.getPasswordChars(),
                            originalAuthInfo.email, originalAuthInfo.fbBizToken);
            copiedAuthInfo.encryptedMemberSN = this.encryptedMemberSN == null ? originalAuthInfo.encryptedMemberSN : this.encryptedMemberSN;
            copiedAuthInfo.name = this.name == null ? originalAuthInfo.name : this.name;
            copiedAuthInfo.refreshToken = this.refreshToken == null ? originalAuthInfo.refreshToken : this.refreshToken;
            copiedAuthInfo.ticket = this.ticket == null ? originalAuthInfo.ticket : this.ticket;
            return copiedAuthInfo;
        }

    }
}
