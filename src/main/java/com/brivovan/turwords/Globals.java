/*
 * Static holder for the application context, alongside the sound ids it inherits.
 */
package com.brivovan.turwords;

import android.content.Context;

/**
 * The application context for toasts, set when a sound screen is created, and the sound ids.
 */
public class Globals implements SoundIds {
	public static Context appContext;
}
