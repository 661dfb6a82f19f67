package valroVex;

/**
 * Marks a device memory model.
 */
public interface IMemoryModel
{
}
