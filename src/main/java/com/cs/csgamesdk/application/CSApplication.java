/*
 * Application subclass that holds one GameParams object, stored by setGameParams and returned
 * unchanged by getGameParams; it adds no other behaviour.
 */
package com.cs.csgamesdk.application;

import android.app.Application;

import com.cs.csgamesdk.entity.GameParams;

/**
 * SDK的Application，保存游戏参数；游戏的Application需为该类或其子类
 */
public class CSApplication extends Application {

	private GameParams mGameParams;

	public GameParams getGameParams() {
		return mGameParams;
	}

	public void setGameParams(GameParams gameParams) {
		this.mGameParams = gameParams;
	}
}
