package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * ARENA페이지 서버 모델 클래스입니다.
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
 */
public class NXPArenaPageServerURL  extends  NXPServerURL{
	/**
	 * ARENA페이지 NA 서버(QA환경) 도메인 주소.
	 */
	public static final String QA_ARENA_URL =  "https://test-one.platform.example";
	/**
	 * ARENA페이지 NA 서버(Alpha환경) 도메인 주소.
	 */
	public static final String ALPHA_ARENA_URL =  "https://one.platform.example";
	/**
	 * ARENA페이지 NA 서버(Pre환경) 도메인 주소.
	 */
	public static final String PRE_ARENA_URL =  "https://one.platform.example";
	/**
	 * ARENA페이지 NA 서버(Live환경) 도메인 주소.
	 */
	public static final String LIVE_ARENA_URL =  "https://one.platform.example";


	/**
	 * ARENA페이지 서버의 환경입니다. 설정되지 않은 경우 기본 환경을 사용합니다.
	 */
	private static Environment arenaServerEnv = null;

	/**
	 * 현재 설정된 환경에 맞는 ARENA페이지 서버 주소를 가져온다.
	 *
	 * @return URL string to the arena page server.
	 */
	@Override
	@NonNull
	public String getUrl() {
		// Alpha, Pre and Live all resolve to the same host, so only QA reaches a different server.
		Environment env = getEnvironment();

		switch (env) {
			case QA:
				return QA_ARENA_URL;
			case Alpha:
				return ALPHA_ARENA_URL;
			case Pre:
				return PRE_ARENA_URL;
			case Live:
			// Any environment not listed, including values added to Environment later, falls
			// through to the Live address.
			default:
				return LIVE_ARENA_URL;
		}
	}

	/**
	 * 현재 설정된 환경을 가져옵니다.
	 * 설정된 환경이 없는 경우 기본 환경(default)을 반환합니다.
	 *
	 * @return A current environment.
	 */
	@Override
	@NonNull
	public Environment getEnvironment () {
		// While arenaServerEnv stays null, the address is decided by getDefaultEnvironment().
		return arenaServerEnv == null ? getDefaultEnvironment() : arenaServerEnv;
	}


}
