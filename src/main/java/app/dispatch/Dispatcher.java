package app.dispatch;

/** The back dispatcher of a {@link ReportingActivity}. */
public final class Dispatcher {
}
