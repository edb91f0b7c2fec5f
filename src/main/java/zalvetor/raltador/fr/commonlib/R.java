package zalvetor.raltador.fr.commonlib;

public final class R {
}
