/*
 * Stops AudioPlayerService when WorkManager runs this job, reporting success with empty output
 * whether or not the service was running.
 */
package ru.torsalia.moozza.worker;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import ru.torsalia.moozza.service.AudioPlayerService;

public final class SleepTimer extends Worker {
		@Override
		public final Result doWork() {
			this.getApplicationContext().stopService(new Intent(this.getApplicationContext(),
					AudioPlayerService.class));
			return Result.success(Data.EMPTY);
		}

		public SleepTimer(Context context,
				WorkerParameters params) {
			super(context, params);
		}
	}
