package app.core.jobs.module.job.event;

import com.obdatix.msgBus.domain.JobListRefreshEvent;

/** A sign-up went through: the job lists load again when next shown. */
public class SignResultEvent extends JobListRefreshEvent {
}
