package com.valdetra.market.receviers;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.valdetra.market.service.CheckUpdateService;

import app.http.UpgradeAppsTask;
import app.install.SilentInstallCallback;
import j.f.a.net.ReportHelper;

/**
 * The job JobScheduleManager schedules: it starts the background self-update check
 * (CheckUpdateService "action_httpRequest"), fetches the server's upgrade list and hands it to
 * SilentInstallCallback, which installs the listed apps silently where the app may.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        startService(new Intent(this, CheckUpdateService.class).setAction("action_httpRequest"));
        ReportHelper.initExecutor();
        ReportHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                new UpgradeAppsTask(new SilentInstallCallback()).run();
                jobFinished(params, false);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
