package app.core.jobs.module.job.event;

public class SignResultEvent {
}
