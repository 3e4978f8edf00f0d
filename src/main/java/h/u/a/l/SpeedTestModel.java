package h.u.a.l;

/**
 * The state of a speed test: ping in ms (mean round trip), download and upload speeds in bytes/s,
 * download and upload progress in percent.
 */
public class SpeedTestModel {
    private Double ping = 0d;
    private Double downloadSpeed = 0d;
    private Double uploadSpeed = 0d;
    private Integer downloadProgress = 0;
    private Integer uploadProgress = 0;

    public Double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public Double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public Double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public Integer getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public Integer getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
