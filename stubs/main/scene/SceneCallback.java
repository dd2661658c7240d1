// Stand-in for the scene SDK's page callback marker (the charge page implements it).
package scene;

public interface SceneCallback {
}
