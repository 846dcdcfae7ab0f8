package unnamed;

/** Type of VoipService.helper; the service holds none yet. */
public class ServiceHelper {
}
