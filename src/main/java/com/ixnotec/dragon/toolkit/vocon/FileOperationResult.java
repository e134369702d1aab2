package com.ixnotec.dragon.toolkit.vocon;

/**
 * Represents the result of a file operation on a given file name.
 */
public class FileOperationResult {
	private String fileName;
	private FileOperationResult$OperationResult operationResult;
	
	/**
	 * Package-private, so results are only created within this package. Neither field is changed
	 * after construction.
	 */
	FileOperationResult(String fileName, FileOperationResult$OperationResult operationResult) {
		this.fileName = fileName;
		this.operationResult = operationResult;
	}

	/**
	 * Get the file name.
	 * @return the file name
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * Get the operation result
	 * @return the operation result
	 */
	public FileOperationResult$OperationResult getOperationResult() {
		return operationResult;
	}	
}
