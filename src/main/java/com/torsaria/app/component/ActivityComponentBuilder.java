/*
 * Default methods let an implementer act as Hilt's activity builder by casting itself to
 * AppSingletonComponentImpl.ActivityCBuilder. activity stores the activity there, and build makes
 * an ActivityCImpl from the stored app, retained and activity values. Any other implementer throws
 * ClassCastException.
 */
package com.torsaria.app.component;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Hilt's activity component builder, filled by ActivityCBuilder's fields.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder
{
	@Override
	default ActivityComponentBuilder activity(Activity activity) {
		((AppSingletonComponentImpl.ActivityCBuilder) this).activity = activity;
		return this;
	}

	@Override
	default ActivityComponent build() {
		AppSingletonComponentImpl.ActivityCBuilder b = (AppSingletonComponentImpl.ActivityCBuilder) this;
		return new AppSingletonComponentImpl.ActivityCImpl(b.appComponent, b.activityRetainedComponent, b.activity);
	}
}
