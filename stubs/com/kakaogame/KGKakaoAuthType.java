// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. How to sign in to Kakao.
package com.kakaogame;

public enum KGKakaoAuthType {
    KakaoAllType
}
