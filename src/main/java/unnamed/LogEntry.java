/*
 * Row model for the logs table: an auto-increment id, the log text and a timestamp that defaults
 * to the object's creation time. LogEntry_Table fills a LogEntry through the no-argument
 * constructor and the setters.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

import org.joda.time.DateTime;

public class LogEntry extends BaseModel {

    private long id;
    private String log;
    private DateTime datetime = new DateTime();

    public LogEntry() {
    }

    public LogEntry(String log) {
        this.log = log;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setDatetime(DateTime datetime) {
        this.datetime = datetime;
    }

    public String getLog() {
        return log;
    }

    public DateTime getDatetime() {
        return datetime;
    }
}
