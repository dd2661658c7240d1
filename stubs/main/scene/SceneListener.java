// Stand-in for the scene SDK's page listener marker (the install page implements it).
package scene;

public interface SceneListener {
}
