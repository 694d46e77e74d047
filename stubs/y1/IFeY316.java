// Stand-in for Spine's SkeletonRenderer under its scrambled name y1.IFeY316: draws nothing.
package y1;

public class IFeY316 {
	/** draw(polygonBatch, skeleton) */
	public void ba0355(z0.daQY305 batch, e89vODP312 skeleton) {
	}

	/** draw(batch, skeleton) */
	public void zR6354(z0.Db0i3bw3307 batch, e89vODP312 skeleton) {
	}
}
