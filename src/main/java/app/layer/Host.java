package app.layer;

/**
 * 图层特效的宿主：提供位置与原点
 */
public interface Host {
	int getX();

	int getY();

	int getOriginX();

	int getOriginY();
}
