// Stand-in for the ad SDK's ad-container event listener (no member is used).
package sdk.ad.core.common.load;

public interface ContainerEventListener {
}
