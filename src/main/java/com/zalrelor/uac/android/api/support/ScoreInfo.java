package com.zalrelor.uac.android.api.support;

import android.os.Bundle;

import com.zalrelor.uac.android.api.ErrInfo;

/**
 * The user's score account. Each call returns 0 once the request is under way and reports
 * through its listener.
 */
public interface ScoreInfo {

	interface OnTotalScoreListener {
		void onResult(int totalScore);

		void onError(ErrInfo err);
	}

	interface OnDetailScoreInfoListener {
		void onResult(int totalScore, int exchangedScore, int exchangeableScore);

		void onError(ErrInfo err);
	}

	interface OnExchangeRateListener {
		void onResult(int exchangeRate);

		void onError(ErrInfo err);
	}

	int getTotalScore(Bundle in, OnTotalScoreListener listener);

	int getDetailScoreInfo(Bundle in, OnDetailScoreInfoListener listener);

	int getExchangeRate(Bundle in, OnExchangeRateListener listener);
}
