package com.zalrelor.uac.android.api;

import android.os.Bundle;

/**
 * The outcome of an account operation: exactly one of the three is called.
 */
public interface OnResultListener {

	void onResult(Bundle result);

	void onError(ErrInfo err);

	void onCancel();
}
