/*
 * findPath fills stepGrid with each reachable cell's move count from the start, using queueX and
 * queueY as a flat FIFO, and when the end cell is first reached hands its count to
 * reconstructPath, which turns step values back into move codes in path. setSize must run first:
 * it allocates the grid and both queues, and until then findPath logs and returns false. Each
 * findPath call resets the grid and queue pointers, so no search result carries into the next
 * call. Diagonal and straight moves each cost one step.
 */
package app.util;

import java.util.ArrayList;

/**
 * Breadth-first search on a rows by cols grid with eight moves. stepGrid is indexed [row][col],
 * with x as column and y as row. One shared instance keeps the grid and queues between calls: the
 * tap's preview path (TouchController, on the UI thread) and the walk (MapActor, on the game
 * thread) take turns on them.
 */
public final class PathFinder {
    private static PathFinder instance = null;
    /**
     * Columns and rows waiting to be expanded, sized rows*cols by setSize; head is the next entry
     * to read and tail the next free slot.
     */
    int[] queueX;
    int[] queueY;
    int head = 0, tail = 0;
    int rows = 0, cols = 0;
    /**
     * -1 marks an unvisited cell; any other value is the move count from the start, set when the
     * cell is queued.
     */
    int[][] stepGrid;
    /**
     * Flag from the latest findPath call, kept so reconstructPath asks GridMovement.canMove with
     * the same value.
     */
    boolean client;

    public static PathFinder getInstance() {
        if (instance == null) {
            instance = new PathFinder();
        }

        return instance;
    }

    /**
     * Walks back from the end cell. Each step moves to a neighbour whose step value is one less
     * and from which GridMovement.canMove allows the move, and inserts at the front of path the
     * code of the move from that neighbour into the current cell. The finished list runs from
     * start to end.
     */
    private void reconstructPath(int startCol, int startRow, int startStep, ArrayList path, int[][] grid) {
        // Example: end at column 2 row 0 with step 2, row 0 holding 0, 1, 2. Step 1 is found to
        // the left, so code 1 is inserted; step 0 is again to the left, code 1 again, and path
        // becomes [1, 1].
        int currentCol = startCol;
        int currentRow = startRow;
        int currentStep = startStep;

        // 从终点步数回溯到起点, 在路径前端插入从前一格走到当前格的方向编号
        while (currentStep > 0) {
            currentStep--;
            // The straight checks test only the bound that move could cross; the diagonal ones
            // test both bounds against grid itself.
            int totalRows = rows, totalCols = cols, moveDir = 0;
            int leftCol = currentCol - 1;
            int rightCol = currentCol + 1;
            int upRow = currentRow - 1;
            int downRow = currentRow + 1;

            // Neighbours are tried left, up, right, down, then the four diagonals, and the first
            // one with the wanted step is taken, a diagonal only where canMove allows it as in
            // findPath. Codes: 1 right, 2 left, 3 down, 4 up, 5 up-left, 6 up-right, 7 down-left,
            // 8 down-right, the same codes findPath passes to GridMovement.canMove.
            if (leftCol >= 0 && grid[currentRow][leftCol] == currentStep) {
                moveDir = 1;
                currentCol = leftCol;
            }
            else if (upRow >= 0 && grid[upRow][currentCol] == currentStep) {
                moveDir = 3;
                currentRow = upRow;
            }
            else if (rightCol < totalCols && grid[currentRow][rightCol] == currentStep) {
                moveDir = 2;
                currentCol = rightCol;
            }
            else if (downRow < totalRows && grid[downRow][currentCol] == currentStep) {
                moveDir = 4;
                currentRow = downRow;
            }
            else if (downRow >= 0 && downRow < grid.length && leftCol >= 0 && leftCol < grid[downRow].length && grid[downRow][leftCol] == currentStep && GridMovement.canMove(leftCol, downRow, 6, client)) {
                moveDir = 6;
                currentRow = downRow;
                currentCol = leftCol;
            }
            else if (upRow >= 0 && upRow < grid.length && leftCol >= 0 && leftCol < grid[upRow].length && grid[upRow][leftCol] == currentStep && GridMovement.canMove(leftCol, upRow, 8, client)) {
                moveDir = 8;
                currentRow = upRow;
                currentCol = leftCol;
            }
            else if (upRow >= 0 && upRow < grid.length && rightCol >= 0 && rightCol < grid[upRow].length && grid[upRow][rightCol] == currentStep && GridMovement.canMove(rightCol, upRow, 7, client)) {
                moveDir = 7;
                currentRow = upRow;
                currentCol = rightCol;
            }
            else if (downRow >= 0 && downRow < grid.length && rightCol >= 0 && rightCol < grid[downRow].length && grid[downRow][rightCol] == currentStep && GridMovement.canMove(rightCol, downRow, 5, client)) {
                moveDir = 5;
                currentRow = downRow;
                currentCol = rightCol;
            }
            else {
                // No neighbour holds currentStep: the error is logged and the moves gathered so
                // far are dropped from path.
                String msg = "findPath, UNKNOWN dir, step=" + currentStep;
                Logger.logError();
                path.clear();
                continue;
            }

            // Inserting at index 0 turns the backward walk into start-to-end order.
            path.add(0, Integer.valueOf(moveDir));
        }
    }

    private static boolean isOutOfRange(int index, int[] array) {
        // True for a null array or any index outside 0 to length-1.
        return array == null || index >= array.length || index < 0;
    }

    /**
     * Replaces the grid and queues with new ones of gridRows by gridCols; a cell is queued at most
     * once per search, so rows*cols queue slots suffice. With zero rows or zero columns later
     * findPath calls fail their size checks.
     */
    public final synchronized void setSize(int gridRows, int gridCols) {
        this.rows = gridRows;
        this.cols = gridCols;

        this.stepGrid = new int[this.rows][cols];

        this.queueX = new int[this.rows * cols];
        this.queueY = new int[this.rows * cols];
    }

    /**
     * Start and end are given as column then row. Returns true only when at least one move code
     * was written into path.
     */
    public final synchronized boolean findPath(int horizontalIndexStart, int verticalIndexStart, int horizontalIndexEnd, int verticalIndexEnd, ArrayList path, boolean client) {
        if (path == null) {
            Logger.logError();
            return false;
        }

        // These checks reject a search before setSize has run or after it gave an empty grid; path
        // is returned as passed in, not cleared.
        if (this.stepGrid == null || this.stepGrid.length <= 0) {
            Logger.logError();
            return false;
        }

        if (this.queueX == null || this.queueX.length <= 0) {
            Logger.logError();
            return false;
        }

        if (this.queueY == null || this.queueY.length <= 0) {
            Logger.logError();
            return false;
        }

        path.clear();
        this.client = client;

        // 重置动态规划表：将所有格子状态设为-1(表示未访问)
        for (int i = 0; i < this.cols; i++) {
            for (int j = 0; j < this.rows; j++) {
                this.stepGrid[j][i] = -1;
            }
        }

        // 重置队列头尾指针
        this.head = 0;
        tail = 0;

        // Start or end outside the grid is logged and reported as no path; path was cleared above,
        // so the result here is false.
        if (verticalIndexStart >= this.stepGrid.length || verticalIndexStart < 0) {
            String msg = "the wrong place of the map startGy = " + verticalIndexStart;
            Logger.logTest();
            return path.size() > 0;
        }
        if (horizontalIndexStart >= this.stepGrid[verticalIndexStart].length || horizontalIndexStart < 0) {
            String msg = "the wrong place of the map startGx = " + horizontalIndexStart;
            Logger.logTest();
            return path.size() > 0;
        }
        if (verticalIndexEnd >= this.stepGrid.length || verticalIndexEnd < 0) {
            String msg = "the wrong place of the map endGy = " + verticalIndexEnd;
            Logger.logTest();
            return path.size() > 0;
        }
        if (horizontalIndexEnd >= this.stepGrid[verticalIndexEnd].length || horizontalIndexEnd < 0) {
            String msg = "the wrong place of the map endGx = " + horizontalIndexEnd;
            Logger.logTest();
            return path.size() > 0;
        }

        // 将起点加入队列,标记为step 0
        this.stepGrid[verticalIndexStart][horizontalIndexStart] = 0;
        this.queueX[this.tail] = horizontalIndexStart;
        this.queueY[this.tail++] = verticalIndexStart;

        // BFS广度优先搜索，从起点到终点寻找最短路径
        // 每个方向能否通行由 GridMovement 判断, 方向编号与回溯时记录的一致
        while (this.tail > this.head) {
            int currentX = this.queueX[this.head];
            int currentY = this.queueY[this.head++];
            // Cells are read in queue order, so step values come out in non-decreasing order and
            // the first time the end is queued its step is the shortest count.
            int nextStep = this.stepGrid[currentY][currentX] + 1;

            int leftX = currentX - 1;
            int rightX = currentX + 1;
            int upY = currentY - 1;
            int downY = currentY + 1;

            // 检查左下方格子
            if (leftX >= 0 && downY < this.rows && GridMovement.canMove(currentX, currentY, 7, client) && this.stepGrid[downY][leftX] == -1) {
                // A full queue ends the search as if no path existed; with rows*cols slots and one
                // enqueue per cell this is not reached while the queues match the grid size.
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = leftX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = downY;
                // Marking the cell when it is queued, not when it is expanded, keeps it from being
                // queued twice.
                this.stepGrid[downY][leftX] = nextStep;
                // Stops as soon as the end is reached; cells further away stay -1, which
                // reconstructPath never needs since it only walks down to smaller steps.
                if (leftX == horizontalIndexEnd && downY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查右下方格子
            if (rightX < this.cols && downY < this.rows && GridMovement.canMove(currentX, currentY, 8, client) && this.stepGrid[downY][rightX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = rightX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = downY;
                this.stepGrid[downY][rightX] = nextStep;
                if (rightX == horizontalIndexEnd && downY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查右上方格子
            if (rightX < this.cols && upY >= 0 && GridMovement.canMove(currentX, currentY, 6, client) && this.stepGrid[upY][rightX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = rightX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = upY;
                this.stepGrid[upY][rightX] = nextStep;
                if (rightX == horizontalIndexEnd && upY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查左上方格子
            if (leftX >= 0 && upY >= 0 && GridMovement.canMove(currentX, currentY, 5, client) && this.stepGrid[upY][leftX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = leftX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = upY;
                this.stepGrid[upY][leftX] = nextStep;
                if (leftX == horizontalIndexEnd && upY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查左侧格子
            if (leftX >= 0 && GridMovement.canMove(currentX, currentY, 2, client) && this.stepGrid[currentY][leftX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = leftX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = currentY;
                this.stepGrid[currentY][leftX] = nextStep;
                if (leftX == horizontalIndexEnd && currentY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查下方格子
            if (downY < this.rows && GridMovement.canMove(currentX, currentY, 3, client) && this.stepGrid[downY][currentX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = currentX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = downY;
                this.stepGrid[downY][currentX] = nextStep;
                if (currentX == horizontalIndexEnd && downY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查右侧格子
            if (rightX < this.cols && GridMovement.canMove(currentX, currentY, 1, client) && this.stepGrid[currentY][rightX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = rightX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = currentY;
                this.stepGrid[currentY][rightX] = nextStep;
                if (rightX == horizontalIndexEnd && currentY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }

            // 检查上方格子
            if (upY >= 0 && GridMovement.canMove(currentX, currentY, 4, client) && this.stepGrid[upY][currentX] == -1) {
                if (isOutOfRange(this.tail, this.queueX)) {
                    break;
                }
                this.queueX[this.tail] = currentX;
                if (isOutOfRange(this.tail, this.queueY)) {
                    break;
                }
                this.queueY[this.tail++] = upY;
                this.stepGrid[upY][currentX] = nextStep;
                if (currentX == horizontalIndexEnd && upY == verticalIndexEnd) {
                    reconstructPath(horizontalIndexEnd, verticalIndexEnd, this.stepGrid[verticalIndexEnd][horizontalIndexEnd], path, this.stepGrid);
                    return path.size() > 0;
                }
            }
        }

        // Reached when the queue empties without meeting the end or a queue bound stops the loop;
        // path is still empty, so the result is false.
        return path.size() > 0;
    }
}
